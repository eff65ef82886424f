/*
 * Runs an objects search described by a result listener and publishes what happens as app events
 * through AppEventsController. execute checks cancellation, sends a SearchObjectsRequest through
 * the inherited runRequest with a cancel hook bound to this task, checks cancellation again, and
 * then branches on the status. Status zero publishes ObjectsSearchEvent, and any other status is
 * turned into a ServerError. Cancellation publishes SkipEvent. onError always publishes
 * ExceptionEvent2, because it does not check isCancelled.
 */
package ru.pelraro.cloud.service.network.tasks.search;

import android.content.Context;

import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.search.SearchObjectsRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ServerError;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ExceptionEvent2;
import ru.pelraro.cloud.service.events.ObjectsSearchEvent;
import ru.pelraro.cloud.service.events.SkipEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.stats.tasks.TaskCancelUtils;

public class SearchObjectsTask extends NetworkTask {

    /**
     * Passed to every SearchObjectsRequest built in requestIteration and not called by this class.
     */
    private searchparams.SearchResultListener listener;

    public SearchObjectsTask(final Context context, final searchparams.SearchResultListener listener, UserAgentProvider UserAgentProvider) {
        super(context, UserAgentProvider);
        this.listener = listener;
    }

    protected void onSearchObjectsResult(final SearchObjectsResult result) {
        AppEventsController.publishAppEvent(new ObjectsSearchEvent(result));
        logCrV("onSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            TaskCancelUtils.throwIfCancelled(this);
            final SearchObjectsRequest.SearchObjectsResponse result = runRequest(new NetworkRequestIterationInterface<SearchObjectsRequest.SearchObjectsResponse>() {
                @Override
                public SearchObjectsRequest.SearchObjectsResponse requestIteration() throws Exception {
                    // executeSync receives a CancelInterface that reports this task's own
                    // isCancelled value.
                    return new SearchObjectsRequest(listener, userAgentProvider).executeSync(new CancelInterface() {
                        @Override
                        public boolean isCancelled() {
                            return SearchObjectsTask.this.isCancelled();
                        }
                    });
                }
            });

            // A cancellation during the request is caught here, so onCancel publishes SkipEvent
            // and neither the result event nor the error event is sent.
            TaskCancelUtils.throwIfCancelled(this);
            // Only status 0 succeeds; a status of 4, for example, yields onError(new
            // ServerError(4)).
            if (result.searchObjectsResult.getStatus() == 0) {
                onSearchObjectsResult(result.searchObjectsResult);
            } else {
                onError(new ServerError(result.searchObjectsResult.getStatus()));
            }
        } catch (final CancelException e) {
            onCancel();
        } catch (final Exception e) {
            onError(e);
        }
    }

    protected void onCancel() {
        AppEventsController.publishAppEvent(new SkipEvent());
        logCrV("onCancel");
    }

    /**
     * Server statuses and thrown exceptions share this path: one ExceptionEvent2 event, then a
     * text log and an exception log.
     */
    protected void onError(final Exception Exception) {
        AppEventsController.publishAppEvent(new ExceptionEvent2(Exception));
        logCrV("onError " + Exception);
        logCrV(Exception);
    }
}
