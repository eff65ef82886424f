/*
 * Fetches letters data over the network and reports the outcome through one of three abstract
 * callbacks that a subclass must supply. execute calls loadLetters, which checks for cancellation,
 * runs a LettersGetRequest through the inherited runRequest with a cancel hook bound to this task,
 * and rejects any response whose status is not "ok". A second cancellation check after loading
 * means a task cancelled during the request ends in onCancel instead of onLettersLoaded.
 */
package ru.pelraro.cloud.service.network.tasks.letters;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.models.letters.LettersData;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.letters.LettersGetRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class LoadLettersTask extends NetworkTask {

    public LoadLettersTask(Context context, UserAgentProvider UserAgentProvider) {
        super(context, UserAgentProvider);
    }

    /**
     * Throws CancelException before any request is built if the task is already cancelled, and
     * returns the data field only for an accepted status.
     */
    private LettersData loadLetters() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        LettersGetRequest.GetResponse response = runRequest(new NetworkRequestIterationInterface<LettersGetRequest.GetResponse>() {
            @Override
            public LettersGetRequest.GetResponse requestIteration() throws Exception {
                return new LettersGetRequest(userAgentProvider).executeSync(new CancelInterface() {
                    @Override
                    public boolean isCancelled() {
                        return LoadLettersTask.this.isCancelled();
                    }
                });
            }
        });

        // The comparison ignores case, so "OK" passes. Any other value, including null, becomes a
        // plain Exception whose message carries the status, and execute routes it to onError.
        if(!"ok".equalsIgnoreCase(response.status)){
            throw new Exception("Result: " + response.status);
        }
        return response.data;
    }

    @Override
    public void execute() throws CancelException {
        try {

            final LettersData response = loadLetters();
            TaskCancelUtils.throwIfCancelled(this);

            onLettersLoaded(response);
        } catch (CancelException CancelException) {
            onCancel();
        } catch (Exception Exception) {
            // The subclass callback runs before the log call. A CancelException is caught by the
            // branch above, so it never reaches this one.
            onError(Exception);
            final Exception error = Exception;
            CloudLoggerForJ.cLogT(this.getClass().getName(), error::toString);
        }
    }

    protected abstract void onLettersLoaded(LettersData response);

    protected abstract void onCancel();

    protected abstract void onError(final Exception Exception);

}
