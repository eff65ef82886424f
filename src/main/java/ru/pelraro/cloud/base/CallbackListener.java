/*
 * Callback contract, on top of ActivityViewContract, for operations reported by operation name and
 * path: success, progress, cancel, plain and coded errors, data-carrying success, folder-create
 * error data and free-form messages. No member uses the type parameter P.
 */
package ru.pelraro.cloud.base;

import folder.request.FolderCreateErrorData;

import android.os.Bundle;

public interface CallbackListener<P> extends ActivityViewContract {

    void onSuccess(String operation, String path, String result);

    void onProgress(String operation, String path, String result);

    void onError(String operation, String path, Exception exception);

    void onSuccessWithData(String operation, String path, Bundle data);

    void onErrorWithCode(int errorCode, String operation, String path, String name, Exception exception);


    void onResult(FolderCreateErrorData data);


    void onErrorCode(int errorCode, String operation, String path, String name, Exception exception);


    void onFailure(String s, String s1, Exception e);


    void onCancel2(String operation, String path);

    void onMessage(String message);
}
