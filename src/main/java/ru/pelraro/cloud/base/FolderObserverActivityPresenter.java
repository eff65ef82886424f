/*
 * Extends the service-event activity presenter with a second set of events covering file
 * operations, renames, folder changes, settings, sharing and account names. Each handler wraps its
 * event in a consumer that copies the event's fields into one view callback, then hands that
 * consumer to postOrCollectIfEnabled. The view field is read when the consumer runs, not when the
 * event arrives. The subscriptions are renewed on every connectToView and removed in onDestroy.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.service.events.FileOpenEvent;
import ru.pelraro.cloud.service.events.FileOperationFailed;
import ru.pelraro.cloud.service.events.FolderSelectedEvent;
import ru.pelraro.cloud.service.events.FolderUpdatedEvent;
import ru.pelraro.cloud.service.events.LaunchRequest;
import ru.pelraro.cloud.service.events.RenameFailed;
import ru.pelraro.cloud.service.events.RenameFailedEvent;
import ru.pelraro.cloud.service.events.SettingChanged;
import ru.pelraro.cloud.service.events.ShareInfoEvent;
import ru.pelraro.cloud.service.events.AccountNameChanged;
import ru.pelraro.cloud.ui.base.BasePresenter;

public abstract class FolderObserverActivityPresenter <V extends CallbackListener> extends ServiceEventsActivityPresenter<V>
        implements ActivityPresenterContract<V> {

    /**
     * Holds the subscriptions for the handlers below and is built with this presenter as its
     * target.
     */
    FolderObserverActivityPresenterEvents folderEvents = new FolderObserverActivityPresenterEvents(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the base class's service subscriptions are torn down
        // first.
        folderEvents.unsubscribeEvents();
    }

    @Override
    public void connectToView(V view) {
        super.connectToView(view);
        // Dropping the old subscriptions before subscribing keeps a reconnected view from
        // receiving each event twice.
        folderEvents.unsubscribeEvents();
        folderEvents.subscribeEvents();
    }

    public void onSyncStarted(FileOperationFailed event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<FileOperationFailed>() {
            @Override
            public void accept(FileOperationFailed event) {
                // Passes the failure's id, path and error to onFailure, in that order.
                view.onFailure(event.id, event.path, event.error);
            }
        });
    }

    public void onSyncFinished(LaunchRequest event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<LaunchRequest>() {
            @Override
            public void accept(LaunchRequest event) {
                // The action, target and extras reach the view together in a single
                // onSuccessWithData call.
                view.onSuccessWithData(event.action, event.target, event.extras);
            }
        });
    }

    public void onPhotoUpdated(FolderSelectedEvent event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<FolderSelectedEvent>() {
            @Override
            public void accept(FolderSelectedEvent event) {
                // Arguments go in the order request id, parent path, source path, target path,
                // error, and view.onErrorWithCode must expect that same order.
                view.onErrorWithCode(event.requestId, event.parentPath, event.sourcePath, event.targetPath, event.error);
            }
        });
    }

    public void onDownloadStarted(FolderUpdatedEvent event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<FolderUpdatedEvent>() {
            @Override
            public void accept(FolderUpdatedEvent event) {
                // The path is followed by the from and to values, so onProgress gets them in that
                // order.
                view.onProgress(event.path, event.from, event.to);
            }
        });
    }

    public void onListUpdated(RenameFailedEvent event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<RenameFailedEvent>() {
            @Override
            public void accept(RenameFailedEvent event) {
                // Uses the same five-argument order as onErrorWithCode, but calls the separate
                // onErrorCode callback.
                view.onErrorCode(event.requestId, event.parentPath, event.sourcePath, event.targetPath, event.error);
            }
        });
    }

    public void onFileAdded(FileOpenEvent event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<FileOpenEvent>() {
            @Override
            public void accept(FileOpenEvent event) {
                // The from value comes before the path here, unlike the progress callback.
                view.onSuccess(event.from, event.path, event.to);
            }
        });
    }

    public void onShareEvent(RenameFailed event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<RenameFailed>() {
            @Override
            public void accept(RenameFailed event) {
                // The id, name and error of the failed rename go to onError.
                view.onError(event.id, event.name, event.error);
            }
        });
    }

    public void onErrorReported(SettingChanged event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<SettingChanged>() {
            @Override
            public void accept(SettingChanged event) {
                // The setting's key and value are handed to the view's onCancel2 callback.
                view.onCancel2(event.key, event.value);
            }
        });
    }

    public void onFileRemoved(ShareInfoEvent event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<ShareInfoEvent>() {
            @Override
            public void accept(ShareInfoEvent event) {
                // Only the event's info field is passed on.
                view.onResult(event.info);
            }
        });
    }

    public void onCopyFinished(AccountNameChanged event) {
        postOrCollectIfEnabled(event, new BasePresenter.EventConsumer<AccountNameChanged>() {
            @Override
            public void accept(AccountNameChanged event) {
                // Only the account name is passed on.
                view.onMessage(event.name);
            }
        });
    }
}
