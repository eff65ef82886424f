/*
 * Presenter for a file list that receives error and download events and passes to the view only
 * those that match its folder. connectToView renews the event subscriptions and onDestroy drops
 * them. setFolderId sets the folder the events are filtered against.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.service.events.ContentReceived;
import ru.pelraro.cloud.service.events.NamedError;
import ru.pelraro.cloud.ui.base.BasePresenter;

public abstract class FileListPresenter<V extends FileOperationView> extends BaseScreen<V> implements FolderPresenterContract<V> {

    protected String folderId;
    protected String folderIdLower;
    FileListFragmentBasePresenterEvents presenterEvents = new FileListFragmentBasePresenterEvents(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenterEvents.unsubscribeEvents();
    }

    @Override
    public void connectToView(V view) {
        super.connectToView(view);
        // Dropping the old subscriptions first keeps repeated connections from stacking a second
        // subscription.
        presenterEvents.unsubscribeEvents();
        presenterEvents.subscribeEvents();
    }

    public void onErrorEvent(NamedError event) {
        // With no folder id every event passes. Otherwise the names are compared ignoring case, so
        // folder "/Docs" accepts an event named "/docs".
        if (folderId == null || folderId.equalsIgnoreCase(event.name)) {
            dispatch(event, new BasePresenter.EventConsumer<NamedError>() {
                @Override
                public void accept(NamedError event) {
                    view.onRequestError(event.name, event.error);
                }
            });
        }
    }

    public void onDownloadEvent(ContentReceived event) {
        if (folderId == null || folderId.equalsIgnoreCase(event.name)) {
            dispatch(event, new BasePresenter.EventConsumer<ContentReceived>() {
                @Override
                public void accept(ContentReceived event) {
                    view.onFileDownloaded(event.name, event.data, event.isEncrypted);
                }
            });
        }
    }

    @Override
    public void setFolderId(String folderId) {
        // folderId must not be null: toLowerCase would throw a NullPointerException after the
        // field has already been assigned.
        this.folderId = folderId;
        this.folderIdLower = folderId.toLowerCase();
    }
}
