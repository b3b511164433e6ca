/*
 * Stand-in for the TV voice assistant's client classes (the assistant is another program on the
 * TV and is not rebuilt here): the members this project calls, working in one process.
 */
package com.mineza.fui.thirdparty.notify;

import com.mineza.fui.thirdparty.InterceptionData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each intercepted command to every registered observer; an observer added twice is held
 * once.
 */
public class DataChange {

    private static final DataChange INSTANCE = new DataChange();
    private final CopyOnWriteArrayList<IVoiceObserver> observers = new CopyOnWriteArrayList<>();

    public static DataChange getInstance() {
        return INSTANCE;
    }

    public void addObserver(IVoiceObserver observer) {
        observers.addIfAbsent(observer);
    }

    public void deleteObserver(IVoiceObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataChange(InterceptionData data) {
        for (IVoiceObserver observer : observers) {
            observer.update(data);
        }
    }
}
