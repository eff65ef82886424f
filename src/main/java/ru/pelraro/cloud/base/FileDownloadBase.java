/*
 * Presenter-backed dialog fragment base holding a public OpenMode choice, such as open, share or
 * save, which is OPEN until setOpenMode replaces it.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;

public class FileDownloadBase<P extends Presenter> extends BasePresenterDialogFragment<P> {

    public enum OpenMode {
        NOTHING_TO_DO,
        OPEN,
        SHARE,
        SHARE_VK,
        SAVE_AS,
        SAVE_TO_GALLERY,
        COLLECT_URI
    }

    public OpenMode openMode = OpenMode.OPEN;

    public void setOpenMode(OpenMode openMode){
        this.openMode = openMode;
    }
}
