/*
 * Lists a deep-link folder, either as one page or as all pages merged into one container, and
 * passes the container to onSuccess. execute picks the mode from limit. A limit of zero or more
 * asks for a single page at the given offset and page token, and a negative limit loads every
 * page. Both modes go through requestPage, which runs the request with executeRequest2 when
 * inBackground is set and with runRequest otherwise. Cancellation maps to onCancel and every other
 * exception to onError.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import java.util.ArrayList;

import ru.pelraro.cloud.models.deeplink.DeepLinkContainer;
import ru.pelraro.cloud.net.cloudapi.api2.deeplink.DeepLinkListRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.ResultCallback;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class DeepLinkListTask extends NetworkTask implements ResultCallback<DeepLinkContainer> {

    private String path;
    private int limit;
    private int offset;
    private String sortBy;
    private int sortOrder;
    private boolean inBackground;
    /**
     * Passed unchanged to every request, including each page of a full listing.
     */
    private String pageToken;

    public DeepLinkListTask(Context context, String path, int limit, int offset, String sortBy, int sortOrder, boolean inBackground, UserAgentProvider userAgentProvider, String pageToken) {
        super(context, userAgentProvider);
        this.path = path;
        this.limit = limit;
        this.offset = offset;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.inBackground = inBackground;
        this.pageToken = pageToken;
    }

    private DeepLinkListRequest.ListResponse requestList(String path, int limit, int offset, String sortBy, int sortOrder, String pageToken) throws Exception {
        // The request's cancel hook is this task's isCancelled.
        return  new DeepLinkListRequest(path, limit, offset, sortBy, sortOrder, userAgentProvider, pageToken)
                        .executeSync(this::isCancelled);
    }

    private DeepLinkContainer executeSinglePage() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        DeepLinkListRequest.ListResponse response = requestPage(path, limit, offset, sortBy, sortOrder, pageToken);
        // Only the container is returned to execute.
        return response.container;
    }

    // Loads every page in turn; failed requests are retried up to three times in total
    private DeepLinkContainer executeAllPages() throws Exception {
        // In this mode pages are requested 1000 items at a time, and the negative limit field is
        // not used.
        int limit = 1000;
        int offset = this.offset;
        // Counting starts at the first offset, so the count compares with the total as an absolute
        // position. With offset 0, a total of 2500 and full 1000-item pages, paging stops after
        // three pages at 2500.
        int uploadedCount = offset;
        // One counter covers all pages and is never reset after a success.
        int currentRetryCount = 3;
        DeepLinkContainer fullResponceData = null;
        DeepLinkListRequest.ListResponse responseData = null;
        // The first clause keeps retrying until a page arrives or the counter drops below zero.
        // The second keeps paging while the counted items stay below the total.
        while ((responseData == null && currentRetryCount >= 0) || (fullResponceData != null && uploadedCount < fullResponceData.getTotal())) {
            try {
                responseData = requestPage(path, limit, offset, sortBy, sortOrder, pageToken);
                if (responseData.httpStatusCode != 200) {
                    // A non-200 status fails the request like any other exception.
                    throw new RuntimeException("Wrong HTTP code: " + responseData.httpStatusCode);
                }

                if (fullResponceData == null) {
                    // The first page's container becomes the merged result, and later pages append
                    // their objects to it.
                    fullResponceData = responseData.container;
                } else {
                    fullResponceData.getObjects().addAll(responseData.container.getObjects());
                }
                if (fullResponceData.getObjects() == null) {
                    fullResponceData.setObjects(new ArrayList<>());
                }

                // A folder whose total is 0 returns at once.
                if (fullResponceData.getTotal() == 0) {
                    return fullResponceData;
                }

                // The merged container reports the starting offset, not the offset of the last
                // page fetched.
                fullResponceData.setOffset(this.offset);

                uploadedCount += responseData.container.getObjects().size();
                // An empty page ends paging early, before the total is reached.
                if (responseData.container.getObjects().isEmpty()) {
                    break;
                }
                // The next offset advances by the limit the page itself reports, not by the 1000
                // requested.
                offset += responseData.container.getLimit();
            } catch (Exception e) {
                // Clearing responseData makes the loop's first clause true again, so the same
                // offset is requested again. A failure while the counter is above zero decrements
                // it; at zero the exception goes on to execute.
                responseData = null;
                if (currentRetryCount > 0) {
                    currentRetryCount--;
                } else {
                    throw e;
                }
            }
        }
        return fullResponceData;
    }

    private DeepLinkListRequest.ListResponse requestPage(final String path, final int limit, final int offset, final String sortBy, final int sortOrder, final String pageToken) throws Exception {
        NetworkRequestIterationInterface<DeepLinkListRequest.ListResponse> iteration = () -> requestList(path, limit, offset, sortBy, sortOrder, pageToken);
        // Every page request, in either listing mode, goes through this choice of runner.
        return inBackground ? executeRequest2(iteration) : runRequest(iteration);
    }

    @Override
    public void execute() throws CancelException {
        try {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeepLinkListTask execute startr");
            // A limit of 0 or more fetches a single page; a negative limit fetches all pages.
            DeepLinkContainer deepLinkContainer = limit >= 0 ? executeSinglePage() : executeAllPages();
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeepLinkListTask execute 1");
            TaskCancelUtils.throwIfCancelled(this);
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeepLinkListTask execute 2");
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeepLinkListTask execute 3");
            onSuccess(deepLinkContainer);
        } catch (CancelException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeepLinkListTask execute CancelException");
            onCancel();
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeepLinkListTask execute Exception e " + e);
            onError(e);
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeepLinkListTask execute stop");
    }
}
