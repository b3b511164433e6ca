/*
 * Downloads one URL to a file on an AsyncTask. doInBackground fetches with OkHttp and writes the
 * body, publishing a percentage as it goes, and the callbacks relay start, progress and the final
 * result to an optional listener on the main thread. A download succeeds when the file matches the
 * given MD5 or, with no MD5, when the bytes written equal the body's length. Cancelling the task
 * or losing the network stops the copy with a failed result. The final result reaches the listener
 * one second after the task finishes.
 */
package com.calrivio.bftv.libscreen.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.calrivio.bftv.libscreen.utils.NetworkUtils;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Class:
 *      DownloadHelper
 * Description:
 *      This is an download helper class.
 *      It used to download file by http/https.
 */
public class DownloadHelper extends AsyncTask<String, Integer, Integer> {

    private final static String TAG = "DownloadHelper";

    /**
     * These are the only two values doInBackground returns and the listener receives.
     */
    public final static int DOWNLOAD_SUCCESS = 0;
    public final static int DOWNLOAD_FAILED = -1;

    private Context mContext = null;
    private String mUrl = null;
    /**
     * When this is null, success is judged by length instead of checksum.
     */
    private String mMD5 = null;
    private String downloadDir = null;
    private String mDownloadFilePath = null;
    private OnDownloadCompletedListener mListener = null;

    /**
     * constructor method.
     *
     * @param context context of current activity
     * @param url    url to indicate the file on server
     * @param filepath the filepath string which you want to save to.
     */
    public DownloadHelper(Context context, String url, String filepath) {
        // The caller names the exact file, and no MD5 is kept, so success depends on the byte
        // count.
        mContext = context;
        mDownloadFilePath = filepath;
        mUrl = url;
    }

    /**
     * constructor method.
     *
     * @param context context of current activity
     * @param url    url to indicate the file on server
     * @param md5    MD5 string of the file. It is used for checking the correctness of file
     * @param filepath the directory which you want to save the file to.
     */
    public DownloadHelper(final Context context, String url, String md5, String filepath) {
        Trace.Debug("DownloadHelper constructor");
        mContext = context;
        downloadDir = filepath;
        mUrl = url;
        mMD5 = md5;
        // The file name is the text after the URL's last slash; for example, a URL ending in
        // /files/app.apk with directory /data/x gives /data/x/app.apk. A URL without a slash is
        // used whole, and any query string stays in the name.
        mDownloadFilePath = downloadDir + File.separator + mUrl.substring(url.lastIndexOf("/") + 1);

    }

    public void setDownloadCompletedListener(OnDownloadCompletedListener listener) {
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        int result = DOWNLOAD_FAILED;
        long existingLength = 0;
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            Request request = new Request.Builder()
                    .get()
                    .url(mUrl)
                    .build();
            // The request uses a fresh client with default settings and sends no Range header, so
            // the server is expected to send the whole file.
            Response response = new OkHttpClient().newCall(request).execute();
            int statusCode = response.code();
            Trace.Debug("http status code = " + statusCode);
            // Only 4xx and 5xx codes are refused here; anything below goes on to be read as the
            // file body.
            if (statusCode >= 400) {
                response.close();
                return DOWNLOAD_FAILED;
            }
            File downloadFile = new File(mDownloadFilePath);
            Log.i("devuser", "---->" + mDownloadFilePath);
            // A file that is not yet there is created and filled from the start.
            if (!downloadFile.exists()) {
                downloadFile.createNewFile();
                downloadFile.setExecutable(true, false);
                downloadFile.setReadable(true, false);
                downloadFile.setReadable(true, false);
                fos = new FileOutputStream(downloadFile);

                in = response.body().byteStream();
                downloadFile.createNewFile();
                int len = 0;

                byte[] buffer = new byte[1024 * 100];
                long total = response.body().contentLength();
                int fileLen = 0;

                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fileLen += len;
                    // This is the percent of the body received, truncated; for example, 51200 of
                    // 204800 bytes gives 25.
                    Integer percent = (int)((float)fileLen / (float)total * 100);
                    publishProgress(percent);
                    // Checked after each buffer, so up to one buffer more is written before
                    // stopping; the partial file stays on disk and a later run takes the
                    // existing-file branch.
                    if (isCancelled() || !NetworkUtils.isConnected(mContext)) {
                        if (fos != null) {
                            fos.flush();
                        }
                        return DOWNLOAD_FAILED;
                    }
                }
                if (fos != null) {
                    fos.flush();
                }

                // With an MD5, the checksum alone decides; otherwise the count must match
                // contentLength exactly, and result stays DOWNLOAD_FAILED if it does not.
                if (mMD5 != null) {
                    Trace.Debug("DownloadHelper doInBackground()1: MD5_Test=" + mMD5 + ": MD5_file=" + Utils.fileMD5(mDownloadFilePath));
                    if (Utils.fileMD5(mDownloadFilePath).equalsIgnoreCase(mMD5) == false) {
                        Trace.Warn("md5 dismatch!");
                        return DOWNLOAD_FAILED;
                    }
                    result = DOWNLOAD_SUCCESS;
                } else if (fileLen == total) {
                    result = DOWNLOAD_SUCCESS;
                }
            } else {
                // The file already exists. No range was asked for, so the body is the whole file:
                // unless the file is already complete, it is written again from the start.
                existingLength = downloadFile.length();
                long total = response.body().contentLength();
                Log.d(TAG, "response.body().contentLength() " + String.valueOf(total));
                // An existing file whose size equals the body length counts as finished at once,
                // before any MD5 check.
                if (existingLength == total) {
                    response.close();
                    return DOWNLOAD_SUCCESS;
                }
                in = response.body().byteStream();
                // Opened without append, so the old contents are cut to zero before the body is
                // written.
                fos = new FileOutputStream(downloadFile, false);
                byte[] buffer = new byte[1024 * 100];
                int len = 0;
                int fileLen = 0;
                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fileLen += len;
                    Integer percent = (int)((float)fileLen / (float)total * 100);
                    publishProgress(percent);
                    if (isCancelled() || !NetworkUtils.isConnected(mContext)) {
                        if (fos != null) {
                            fos.flush();
                        }
                        return DOWNLOAD_FAILED;
                    }
                }
                if (fos != null) {
                    fos.flush();
                }

                if (mMD5 != null) {
                    Trace.Debug("DownloadHelper doInBackground()2: MD5_Test=" + mMD5 + ": MD5_file=" + Utils.fileMD5(mDownloadFilePath));
                    if (Utils.fileMD5(mDownloadFilePath).equalsIgnoreCase(mMD5) == false) {
                        Trace.Warn("md5 dismatch!");
                        return DOWNLOAD_FAILED;
                    }
                    result = DOWNLOAD_SUCCESS;
                } else if (fileLen == total) {
                    result = DOWNLOAD_SUCCESS;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every return path above, so both streams are closed even after an early
            // failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Trace.Debug(e.getMessage());
            }
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        Trace.Debug("onPreExecute:" + mUrl);
        if (mListener != null) {
            mListener.onDownloadStart();
        }
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int percent = values[0].intValue();
        if (mListener != null) {
            mListener.onProgress(percent);
        }
    }

    @Override
    protected void onPostExecute(final Integer result) {
        super.onPostExecute(result);
        Trace.Debug("onPostExecute result:" + result + " " + mUrl);
        // Created in onPostExecute, which runs on the main thread, so the Handler posts to the
        // main looper; mListener is read when the delayed task runs, not when it is posted.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDownloadCompleted(result, mDownloadFilePath, mUrl);
                }
            }
        }, 1000);
    }

    /**
     * result is DOWNLOAD_SUCCESS or DOWNLOAD_FAILED, and filepath is the full target path, not the
     * directory.
     */
    public interface OnDownloadCompletedListener {
        void onDownloadStart();
        void onProgress(int percent);
        void onDownloadCompleted(int result, String filepath, String url);
    }
}
