package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.ui.base.MvpView;

/**
 * Screen told by its presenter when the revision of a cloud path has loaded or failed.
 */
public interface RevisionView extends MvpView<RevisionPresenter> {
    void onRevisionLoaded(String fullCloudFilePath, BaseRevision revision);

    void onRevisionFailed(String fullCloudFilePath, Exception exception);

    void onPresenterAttached(RevisionPresenter presenter);
}
