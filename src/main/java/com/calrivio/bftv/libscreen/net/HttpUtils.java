/*
 * Downloads a DownloadEntity synchronously with a shared OkHttp client, writing into a temp file
 * named after the target path plus .tmp and renaming it to the target when done. With resuming on,
 * it asks for the bytes after those already in the temp file and appends them; otherwise it starts
 * from an empty file. Progress goes to the entity and its progress listener after each buffer.
 * Every exception, including an HTTP failure, is passed to the error listener.
 */
package com.calrivio.bftv.libscreen.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    /**
     * One client serves all calls, with 10-second connect, read and write timeouts.
     */
    private static OkHttpClient sHttpClient = new OkHttpClient()
            .newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    public static void doDownload(DownloadEntity entity) {
        try {
            String url = entity.getUrl();
            File tempFile = new File(entity.getFilePath() + ".tmp");
            // Without resuming, an old temp file is dropped, so curLen below starts at 0 and no
            // Range header is sent.
            if (tempFile.exists() && entity.getResumeFlag() == false) {
                tempFile.delete();
            }
            tempFile.createNewFile();
            tempFile.setReadable(true, false);
            tempFile.setWritable(true, false);
            tempFile.setExecutable(true, false);
            RandomAccessFile tempRandomAccessFile = new RandomAccessFile(tempFile, "rw");
            long curLen = tempRandomAccessFile.length();

            Request.Builder requestBuilder = new Request.Builder();
            if (entity.getResumeFlag()) {
                tempRandomAccessFile.seek(curLen);
                // Asks for the rest of the file; for example, 4096 bytes already on disk gives
                // bytes=4096-.
                requestBuilder.addHeader("Range", "bytes=" + curLen + "-");
            }
            Request request = requestBuilder
                    .url(url)
                    .build();
            Call call = sHttpClient.newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                // A server that ignores the range sends the whole file: it replaces the temp file.
                if (response.code() != 206) {
                    // Truncating also moves the file pointer back to 0, so the full body
                    // overwrites from the start.
                    tempRandomAccessFile.setLength(0);
                    curLen = 0;
                }
                InputStream in = response.body().byteStream();
                // Progress counts the bytes already there, so the total does too.
                long total = curLen + response.body().contentLength();

                int len = 0;
                byte[] buffer = new byte[10240];
                while ((len = in.read(buffer)) != -1) {
                    tempRandomAccessFile.write(buffer, 0, len);
                    curLen += len;
                    entity.setProgress(curLen);
                    if (entity.getProgressListener() != null) {
                        entity.getProgressListener().onProgress(entity.getUrl(), curLen, total);
                    }
                }
                in.close();
                // A download that produced no bytes leaves no file behind and is not renamed,
                // though completion is still reported.
                if (curLen == 0) {
                    tempFile.delete();
                    tempFile = null;
                }
            } else {
                response.close();
                try {
                    // Any partial data, including bytes kept for resuming, is discarded on a
                    // failed response.
                    tempFile.delete();
                    tempFile = null;
                } catch (Exception e1) {
                }
            }
            tempRandomAccessFile.close();
            if (tempFile != null) {
                tempFile.renameTo(new File(entity.getFilePath()));
            }
            // A failed request ends at the error listener, not the complete listener.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (entity.getCompleteListener() != null) {
                entity.getCompleteListener().onComplete(entity.getUrl());
            }
        } catch (Exception e) {
            if (entity.getErrorListener() != null) {
                entity.getErrorListener().onError(entity.getUrl(), e);
            }
        }
    }
}
