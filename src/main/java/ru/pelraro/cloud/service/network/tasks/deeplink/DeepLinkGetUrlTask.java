/*
 * Resolves a deep link to a url string with a DeepLinkGetRequest and passes the result to
 * onUrlReceived, or reports cancellation or an error. The retryOnFailure flag has two effects.
 * requestUrl runs its iteration through executeRequest2 instead of runRequest, and
 * requestUrlWithRetry repeats the whole request after each NetworkException.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.deeplink.DeepLinkGetRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class DeepLinkGetUrlTask extends NetworkTask {

    private String url;
    /**
     * Set at construction; it picks the request runner and decides whether network failures loop.
     */
    private boolean retryOnFailure;

    public DeepLinkGetUrlTask(Context context, String url, boolean retryOnFailure, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.url = url;
        this.retryOnFailure = retryOnFailure;
    }

    private String requestUrl() throws Exception {
        // Runs before every attempt, retries included.
        TaskCancelUtils.throwIfCancelled(this);
        NetworkRequestIterationInterface<DeepLinkGetRequest.GetResponse> iteration = new NetworkRequestIterationInterface<DeepLinkGetRequest.GetResponse>() {
            @Override
            public DeepLinkGetRequest.GetResponse requestIteration() throws Exception {
                return new DeepLinkGetRequest(url, userAgentProvider)
                        .executeSync(new CancelInterface() {
                            @Override
                            public boolean isCancelled() {
                                return DeepLinkGetUrlTask.this.isCancelled();
                            }
                        });
            }
        };
        // Only the response's url field is passed on.
        DeepLinkGetRequest.GetResponse response = retryOnFailure ? executeRequest2(iteration) : runRequest(iteration);
        return response.url;
    }

    // Network failures are retried every second while retryOnFailure is set
    private String requestUrlWithRetry() throws Exception {
        // With retryOnFailure set there is no attempt limit. The loop ends only when a request
        // succeeds or throws something other than a NetworkException; without the flag the first
        // NetworkException is rethrown.
        while (true) {
            try {
                return requestUrl();
            } catch (NetworkException e) {
                if (retryOnFailure) {
                    // An interrupt during this sleep throws InterruptedException, which execute
                    // passes to onError.
                    Thread.sleep(1000);
                } else {
                    throw e;
                }
            }
        }
    }

    @Override
    public void execute() throws CancelException {
        try {
            String receivedUrl = requestUrlWithRetry();
            // A cancel raised during the request or the retries prevents onUrlReceived.
            TaskCancelUtils.throwIfCancelled(this);
            onUrlReceived(receivedUrl);
        } catch (CancelException e) {
            onCancel();
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onUrlReceived(String url);

    protected abstract void onCancel();

    protected abstract void onError(Exception e);
}
