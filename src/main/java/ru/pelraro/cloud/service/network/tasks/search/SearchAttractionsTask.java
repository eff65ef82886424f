/*
 * Runs an attractions search described by a listener and reports the outcome as app events through
 * AppEventsController. execute checks cancellation, runs a SearchAttractionsRequest through the
 * inherited runRequest with a cancel hook bound to this task, checks cancellation once more, and
 * then branches on the status. Status zero publishes AttractionsLoaded, and any other status is
 * wrapped in a ServerError. Cancellation publishes SessionStarted. Unlike the full-search task,
 * onError does not look at isCancelled, so every error publishes DownloadError.
 */
package ru.pelraro.cloud.service.network.tasks.search;

import android.content.Context;

import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.search.SearchAttractionsRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ServerError;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.AttractionsLoaded;
import ru.pelraro.cloud.service.events.DownloadError;
import ru.pelraro.cloud.service.events.SessionStarted;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.stats.tasks.TaskCancelUtils;

public class SearchAttractionsTask extends NetworkTask {

    /**
     * Passed to every SearchAttractionsRequest created in requestIteration and not used anywhere
     * else in this class.
     */
    private searchparams.SearchAttractionsListener listener;

    public SearchAttractionsTask(final Context context, final searchparams.SearchAttractionsListener listener, UserAgentProvider UserAgentProvider) {
        super(context, UserAgentProvider);
        this.listener = listener;
    }

    protected void onSearchAttractionsResult(final SearchAttractionsResult result) {
        AppEventsController.publishAppEvent(new AttractionsLoaded(result));
        logCrV("onSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            TaskCancelUtils.throwIfCancelled(this);
            final SearchAttractionsRequest.SearchAttractionsResponse result = runRequest(new NetworkRequestIterationInterface<SearchAttractionsRequest.SearchAttractionsResponse>() {
                @Override
                public SearchAttractionsRequest.SearchAttractionsResponse requestIteration() throws Exception {
                    // executeSync gets a CancelInterface that reads this task's own isCancelled,
                    // so the request can see a cancellation made on the task.
                    return new SearchAttractionsRequest(listener, userAgentProvider).executeSync(new CancelInterface() {
                        @Override
                        public boolean isCancelled() {
                            return SearchAttractionsTask.this.isCancelled();
                        }
                    });
                }
            });

            // A single check covers both branches. A task cancelled while the request ran ends in
            // onCancel, and no result or error event is published for it.
            TaskCancelUtils.throwIfCancelled(this);
            // Only status 0 is success; a status of 7, for example, reaches onError as new
            // ServerError(7).
            if (result.searchAttractionsResult.getStatus() == 0) {
                onSearchAttractionsResult(result.searchAttractionsResult);
            } else {
                onError(new ServerError(result.searchAttractionsResult.getStatus()));
            }
        } catch (final CancelException e) {
            onCancel();
        } catch (final Exception e) {
            onError(e);
        }
    }

    protected void onCancel() {
        AppEventsController.publishAppEvent(new SessionStarted());
        logCrV("onCancel");
    }

    /**
     * A status error and a thrown exception follow the same path: one DownloadError event, then
     * two log calls, one with the message text and one with the exception itself.
     */
    protected void onError(final Exception Exception) {
        AppEventsController.publishAppEvent(new DownloadError(Exception));
        logCrV("onError " + Exception);
        logCrV(Exception);
    }
}
