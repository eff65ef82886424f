/*
 * Runs a preview search for a query, capped by a result limit, and turns the outcome into app
 * events through AppEventsController. execute checks cancellation, sends a SearchAllPreviewRequest
 * through the inherited runRequest with a cancel hook bound to this task, and then reads the
 * result status. A zero status publishes ShareLinkReady with the result; any other status becomes
 * a ServerError passed to onError. A cancellation anywhere on that path publishes
 * FolderSyncStarted through onCancel, and onError also falls back to onCancel when the task has
 * been cancelled by the time it runs.
 */
package ru.pelraro.cloud.service.network.tasks.search;

import android.content.Context;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.search.SearchAllPreviewRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ServerError;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ConnectionFailed;
import ru.pelraro.cloud.service.events.FolderSyncStarted;
import ru.pelraro.cloud.service.events.ShareLinkReady;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.stats.tasks.TaskCancelUtils;

public class SearchAllPreviewTask extends NetworkTask {
    /**
     * Passed unchanged, together with query, to every SearchAllPreviewRequest built inside
     * requestIteration.
     */
    private int limit;
    private String query;

    public SearchAllPreviewTask(final Context context, int limit, String query, UserAgentProvider UserAgentProvider) {
        super(context, UserAgentProvider);
        this.limit = limit;
        this.query = query;
    }

    protected void onPreviewResult(final searchpreviews.SearchAllPreview result) {
        AppEventsController.publishAppEvent(new ShareLinkReady(result));
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            TaskCancelUtils.throwIfCancelled(this);
            final SearchAllPreviewRequest.SearchAllPreviewResultResponse result = runRequest(new NetworkRequestIterationInterface<SearchAllPreviewRequest.SearchAllPreviewResultResponse>() {
                @Override
                public SearchAllPreviewRequest.SearchAllPreviewResultResponse requestIteration() throws Exception {
                    // The CancelInterface lets the request read this task's isCancelled state
                    // while it executes.
                    return new SearchAllPreviewRequest(limit, query, userAgentProvider).executeSync(new CancelInterface() {
                        @Override
                        public boolean isCancelled() {
                            return SearchAllPreviewTask.this.isCancelled();
                        }
                    });
                }
            });

            // Only status 0 counts as success. For example, a status of 5 leads to onError(new
            // ServerError(5)). Each branch repeats the cancel check, so a cancellation noticed
            // after the response arrives still ends in onCancel.
            if (result.mSearchAllPreviewResult.getStatus() == 0) {
                TaskCancelUtils.throwIfCancelled(this);
                onPreviewResult(result.mSearchAllPreviewResult);
            } else {
                TaskCancelUtils.throwIfCancelled(this);
                onError(new ServerError(result.mSearchAllPreviewResult.getStatus()));
            }
        } catch (final CancelException e) {
            onCancel();
        } catch (final Exception e) {
            onError(e);
        }
    }

    protected void onCancel() {
        AppEventsController.publishAppEvent(new FolderSyncStarted());
        logCrV("sendCancel");
    }

    /**
     * An error on a task that is already cancelled publishes FolderSyncStarted through onCancel
     * instead of ConnectionFailed. This holds both for exceptions thrown by the request and for
     * non-zero server statuses.
     */
    protected void onError(final Exception Exception) {
        if (isCancelled()) {
            onCancel();
        } else {
            AppEventsController.publishAppEvent(new ConnectionFailed(Exception));
            logCrV("sendFail " + Exception);
            logCrV(Exception);
        }
    }
}
