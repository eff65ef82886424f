/*
 * Presenter contract for file-operation views that accepts a folder id.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.ui.base.Presenter;

public interface FolderPresenterContract<V extends FileOperationView> extends Presenter<V>  {

    void setFolderId(String folderId);

}
