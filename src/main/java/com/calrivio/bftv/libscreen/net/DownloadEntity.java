package com.calrivio.bftv.libscreen.net;

/**
 * Describes one download for HttpUtils.doDownload: the source URL, the target file path, whether
 * to resume from a partial temp file, and the listeners to call. doDownload also writes the
 * running byte count back into it, and the class holds no logic of its own.
 */
public class DownloadEntity {

    private String url = "";
    private String filePath;
    /**
     * Resuming is the default, so doDownload keeps an existing temp file and asks only for the
     * bytes after it.
     */
    private boolean resumeFlag = true;
    private long total;
    /**
     * Bytes written so far, including any kept from an earlier attempt.
     */
    private long progress;

    private OnProgressListener progressListener;
    private OnCompleteListener completeListener;
    private OnErrorListener errorListener;

    public DownloadEntity(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setResumeFlag(boolean flag) {
        resumeFlag = flag;
    }

    public boolean getResumeFlag() {
        return resumeFlag;
    }

    public void setProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }
    public OnProgressListener getProgressListener() {
        return progressListener;
    }
    public void setCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }
    public OnCompleteListener getCompleteListener() {
        return completeListener;
    }
    public void setErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
    public OnErrorListener getErrorListener() {
        return errorListener;
    }


    /**
     * The three callbacks run on whatever thread called doDownload, since it downloads
     * synchronously; current and total are byte counts that both include resumed bytes.
     */
    public interface OnProgressListener {
        void onProgress(String url, long current, long total);
    }

    public interface OnCompleteListener {
        void onComplete(String url);
    }

    public interface OnErrorListener {
        void onError(String url, Exception error);
    }
}
