/*
 * Forwards the HTTP library's upload callbacks to a FileUploadListener, replacing the library's
 * request id with the requestCode given at construction.
 */
package com.nordalin.share.utils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Hands a file upload's plain reply, failure and progress to the uploading screen, tagged with
 * the request code that tells its uploads apart.
 */
public class FileUploadCallback extends StringCallback {

    private final FileUploadListener listener;
    private final int requestCode;

    public FileUploadCallback(FileUploadListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // The library's id is ignored; requestCode lets one listener tell several uploads apart.
        listener.onFileUploadProgress(progress, total, requestCode);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The failure reaches the listener as the exception's string form, such as its class name
        // and message.
        listener.onFileUploadFaileResult(String.valueOf(e), requestCode);
    }

    @Override
    public void onResponse(String response, int id) {
        listener.onFileUploadSuccessResult(response, requestCode);
    }

    public interface FileUploadListener {

        void onFileUploadSuccessResult(String response, int requestCode);

        void onFileUploadFaileResult(String response, int requestCode);

        void onFileUploadProgress(float progress, long total, int requestCode);
    }
}
