/*
 * Runs one multistat request for a fixed list of paths and hands the outcome to subclass hooks.
 * execute gives runRequest a callback that builds a fresh MultistatRequest for the paths on each
 * call and casts its response. The value runRequest returns goes to onResult. A CancelException
 * goes to onCancel and any other exception to onError, each logged and stored first.
 */
package ru.pelraro.cloud.data.sources.metad;

import android.content.Context;

import java.util.List;

import ru.pelraro.cloud.net.cloudapi.api2.MultistatRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class MultistatTask extends NetworkTask {

    /**
     * Paths added to every request; the list is held by reference.
     */
    private final List<String> names;
    private Exception lastError;

    public MultistatTask(Context context, List<String> names, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.names = names;
    }

    @Override
    public boolean beforeExecute() {
        // Always proceeds; there is no precondition check.
        return true;
    }

    @Override
    public void execute() throws CancelException {
        // onResult is called inside the try, so an exception it throws is also logged and sent to
        // onError.
        try {
            onResult(runRequest(new NetworkRequestIterationInterface<MultistatRequest.MultistatResponse>() {
                @Override
                public MultistatRequest.MultistatResponse requestIteration() throws Exception {
                    return (MultistatRequest.MultistatResponse) new MultistatRequest(userAgentProvider)
                    .addPaths(names)
                    .execute();
                }
            }));
        } catch (CancelException e)  {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            lastError = e;
            onCancel();
        } catch (Exception e)  {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            lastError = e;
            onError(e);
        }
    }

    protected abstract void onResult(MultistatRequest.MultistatResponse multistatResponse);
    protected abstract void onCancel();
    protected abstract void onError(Exception e);
}
