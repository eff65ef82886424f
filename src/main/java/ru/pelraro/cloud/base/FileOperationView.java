/*
 * View callbacks for a folder screen: request errors and downloaded file bytes.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.ui.base.MvpView;

public interface FileOperationView<P extends FolderPresenterContract> extends MvpView<P> {

    void onRequestError(String name, Exception error);
    void onFileDownloaded(String name, byte[] data, boolean isEncrypted);

}
