/*
 * Runs a faces search described by a result listener and publishes the outcome as app events.
 * execute checks cancellation, runs a SearchFacesRequest through the inherited runRequest with a
 * cancel hook bound to this task, checks cancellation again, and then branches on the result
 * status. Status zero publishes FacesSearchEvent with the result, and any other status becomes a
 * ServerError. Cancellation publishes TransferCancelled. onError publishes ErrorEvent2 without
 * checking whether the task was cancelled.
 */
package ru.pelraro.cloud.service.network.tasks.search;

import android.content.Context;

import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.search.SearchFacesRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ServerError;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ErrorEvent2;
import ru.pelraro.cloud.service.events.FacesSearchEvent;
import ru.pelraro.cloud.service.events.TransferCancelled;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.stats.tasks.TaskCancelUtils;

public class SearchFacesTask extends NetworkTask {

    /**
     * Given unchanged to every SearchFacesRequest created in requestIteration.
     */
    private searchparams.SearchResultListener listener;

    public SearchFacesTask(final Context context, final searchparams.SearchResultListener listener, UserAgentProvider UserAgentProvider) {
        super(context, UserAgentProvider);
        this.listener = listener;
    }

    protected void onSearchFacesResult(final SearchFacesResult result) {
        AppEventsController.publishAppEvent(new FacesSearchEvent(result));
        logCrV("onSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            TaskCancelUtils.throwIfCancelled(this);
            final SearchFacesRequest.SearchFacesResponse result = runRequest(new NetworkRequestIterationInterface<SearchFacesRequest.SearchFacesResponse>() {
                @Override
                public SearchFacesRequest.SearchFacesResponse requestIteration() throws Exception {
                    // The cancel hook forwards to this task's isCancelled, so the request sees the
                    // same cancelled state that execute checks.
                    return new SearchFacesRequest(listener, userAgentProvider).executeSync(new CancelInterface() {
                        @Override
                        public boolean isCancelled() {
                            return SearchFacesTask.this.isCancelled();
                        }
                    });
                }
            });

            // Checked once, before the status branch. If the task was cancelled while the request
            // ran, the CancelException is caught below and only TransferCancelled is published.
            TaskCancelUtils.throwIfCancelled(this);
            // Status 0 is the only success; a status of 2, for example, is reported as onError(new
            // ServerError(2)).
            if (result.searchFacesResult.getStatus() == 0) {
                onSearchFacesResult(result.searchFacesResult);
            } else {
                onError(new ServerError(result.searchFacesResult.getStatus()));
            }
        } catch (final CancelException e) {
            onCancel();
        } catch (final Exception e) {
            onError(e);
        }
    }

    protected void onCancel() {
        AppEventsController.publishAppEvent(new TransferCancelled());
        logCrV("onCancel");
    }

    /**
     * Both thrown exceptions and non-zero statuses arrive here and publish ErrorEvent2 before the
     * two log calls.
     */
    protected void onError(final Exception Exception) {
        AppEventsController.publishAppEvent(new ErrorEvent2(Exception));
        logCrV("onError " + Exception);
        logCrV(Exception);
    }
}
