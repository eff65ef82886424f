package ru.pelraro.cloud.ui.recyclebin;

import ru.pelraro.cloud.ui.base.MvpView;

/**
 * Callbacks the cleanup presenter uses to report failure or completion.
 */
public interface RecycleBinErrorView extends MvpView<Object>  {
    void onFailure(Exception ex);
    void close();
}
