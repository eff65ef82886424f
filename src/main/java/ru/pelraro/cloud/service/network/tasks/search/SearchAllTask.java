/*
 * Runs a full search described by a listener and publishes the outcome as app events. execute
 * checks cancellation, runs a SearchAllRequest through the inherited runRequest with a cancel hook
 * bound to this task, and then branches on the result status. Status zero publishes
 * SearchAllLoaded with the result, and any other status is wrapped in a ServerError. Cancellation
 * publishes RevisionRemoved, and errors publish CacheFailed unless the task has been cancelled by
 * then, in which case the cancel path is taken instead.
 */
package ru.pelraro.cloud.service.network.tasks.search;

import android.content.Context;

import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.search.SearchAllRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ServerError;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.CacheFailed;
import ru.pelraro.cloud.service.events.RevisionRemoved;
import ru.pelraro.cloud.service.events.SearchAllLoaded;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.stats.tasks.TaskCancelUtils;

public class SearchAllTask extends NetworkTask {

    /**
     * Handed to every SearchAllRequest built in requestIteration; this task never calls it
     * directly.
     */
    private searchparams.SearchAllListener listener;

    public SearchAllTask(final Context context, final searchparams.SearchAllListener listener, UserAgentProvider UserAgentProvider) {
        super(context, UserAgentProvider);
        this.listener = listener;
    }

    protected void onSearchAllResult(final SearchAllResult result) {
        AppEventsController.publishAppEvent(new SearchAllLoaded(result));
        logCrV("onSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            TaskCancelUtils.throwIfCancelled(this);
            final SearchAllRequest.SearchAllResultResponse result = runRequest(new NetworkRequestIterationInterface<SearchAllRequest.SearchAllResultResponse>() {
                @Override
                public SearchAllRequest.SearchAllResultResponse requestIteration() throws Exception {
                    // The anonymous CancelInterface gives the request a way to read this task's
                    // cancelled state during executeSync.
                    return new SearchAllRequest(listener, userAgentProvider).executeSync(new CancelInterface() {
                        @Override
                        public boolean isCancelled() {
                            return SearchAllTask.this.isCancelled();
                        }
                    });
                }
            });

            // Status 0 is the only success value; a status of 3, for example, becomes onError(new
            // ServerError(3)). The cancel check is done inside each branch, so neither callback
            // runs for a task that was cancelled after the response came back.
            if (result.mSearchAllResult.getStatus() == 0) {
                TaskCancelUtils.throwIfCancelled(this);
                onSearchAllResult(result.mSearchAllResult);
            } else {
                TaskCancelUtils.throwIfCancelled(this);
                onError(new ServerError(result.mSearchAllResult.getStatus()));
            }
        } catch (final CancelException e) {
            onCancel();
        } catch (final Exception e) {
            onError(e);
        }
    }

    protected void onCancel() {
        AppEventsController.publishAppEvent(new RevisionRemoved());
        logCrV("onCancel");
    }

    /**
     * Checking isCancelled here means a failure that arrives after cancellation publishes
     * RevisionRemoved and logs "onCancel" instead of publishing CacheFailed.
     */
    protected void onError(final Exception Exception) {
        if (isCancelled()) {
            onCancel();
        } else {
            AppEventsController.publishAppEvent(new CacheFailed(Exception));
            logCrV("onError " + Exception);
            logCrV(Exception);
        }
    }
}
