package com.cyveto.houyi.count.entity;

/**
 * One queued count: its row id, the URL to upload, how many uploads failed, and when it was made.
 */
public class CountMessage {

    private long id;
    private String msg;
    private long exception;
    private long date;

    public CountMessage(long id, String msg, long exception, long date) {
        this.id = id;
        this.msg = msg;
        this.exception = exception;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public long getException() {
        return exception;
    }

    public void addException() {
        exception++;
    }

    public long getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "CountMessage{id=" + id + ", msg='" + msg + "', exception=" + exception + ", date=" + date + "}";
    }
}
