/*
 * View callbacks for a recycle bin operation: report a failure or close.
 */
package ru.pelraro.cloud.ui.recyclebin;

import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.ui.base.Presenter;

public interface RecycleBinErrorView extends MvpView<Presenter>  {
    void onFailure(Exception ex);
    void close();
}
