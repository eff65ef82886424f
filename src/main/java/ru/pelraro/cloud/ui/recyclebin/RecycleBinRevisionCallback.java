/*
 * Callback view for a revision load: it gets the loaded BaseRevision or the exception that stopped
 * the load.
 */
package ru.pelraro.cloud.ui.recyclebin;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.ui.base.Presenter;

public interface RecycleBinRevisionCallback extends MvpView<Presenter> {
    void onRevisionLoaded(BaseRevision result);
    void onRevisionLoadFailed(Exception ex);
}
