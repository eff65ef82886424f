/*
 * Extends MvpView over MultipleUploadPrepareView with two calls: show an error with a duration and
 * an action, and close.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import ru.pelraro.cloud.ui.base.MvpView;

public interface MultipleUploadPreparePresenter extends MvpView<MultipleUploadPrepareView> {

    void showError(String msg, int duration, String action);

    void close();
}
