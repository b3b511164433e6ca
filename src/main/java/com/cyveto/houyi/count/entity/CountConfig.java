/*
 * Shared constants for the counting feature: upload limits, queue sizing and the result codes
 * returned by the upload request.
 */
package com.cyveto.houyi.count.entity;

/**
 * 用来定义每个计数功能相关的一些参数
 */
public class CountConfig {

    /**上传单条数据Url的最大长度*/
    public static final int URL_MAX_LENGTH = 4000;

    public static final String TAG = "HouyiCount";

    /** 上传counturl的重试次数 */
    public static final int UPLOAD_COUNT_RETRY = 3;
    /** 上传连续失败的上限 */
    public static final int UPLOAD_EXCEPTION_LIMIT = 5;
    /** 添加数据库的队列大小 */
    public static final int ADD2DB_QUEUE_SIZE = 100;
    /** 添加数据库的队列poll的timeout */
    public static final int ADD2DB_QUEUE_POLL_TIMEOUT = 120;

    /**
     * Result codes from UploadCount.sendUploadRequest: success only on HTTP 200, timeout only on a
     * socket timeout, failed for every other outcome.
     */
    public static final int UPLOAD_RET_SUCCESS = 0;
    public static final int UPLOAD_RET_TIMEOUT = 1;
    public static final int UPLOAD_RET_FAILED = 2;
}
