/*
 * Copies a list of public deep-link objects into the user's cloud with one clone request per
 * object, and reports the outcome through four abstract callbacks that a subclass supplies.
 * execute hands the stored CopyParams to copyAll, which walks the objects from the start index and
 * calls cloneDeepLink for each one. Each finished object produces a progress callback, and the run
 * ends with a complete, cancel or error callback. Progress counts are absolute indexes into the
 * object list, so a copy resumed from a later start index keeps its numbering.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import copying.CopyParams;

import java.util.List;

import ru.pelraro.cloud.models.copy.ProgressCopyResult;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.deeplink.DeepLinkCloneRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.CopyToCloudDeepLinkException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class DeepLinkCopyTask extends NetworkTask {
    /**
     * Holds the objects, the start index and the target folder; only execute reads it.
     */
    private CopyParams copyParams;

    public DeepLinkCopyTask(Context context, CopyParams copyParams, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.copyParams = copyParams;
    }

    protected abstract void onCopyError(CopyToCloudDeepLinkException e);

    protected abstract void onCopyProgress(ProgressCopyResult result);

    protected abstract void onCopyComplete(ProgressCopyResult result);

    protected abstract void onCancel();

    /**
     * Checks for cancellation, then sends one clone request for the public path into targetPath.
     * The request's cancel hook reads this task's isCancelled, so a cancel during the call can
     * also abort it. copyAll cares only whether this throws; the response is not read.
     */
    private void cloneDeepLink(final String deepLinkPathToClone, final String targetPath, final boolean concatNameToTargetPath) throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        DeepLinkCloneRequest.DeepLinkCloneResponse response =
                runRequest(new NetworkRequestIterationInterface<DeepLinkCloneRequest.DeepLinkCloneResponse>() {
                    @Override
                    public DeepLinkCloneRequest.DeepLinkCloneResponse requestIteration() throws Exception {
                        return new DeepLinkCloneRequest(
                                deepLinkPathToClone,
                                targetPath,
                                concatNameToTargetPath,
                                userAgentProvider
                        ).executeSync(new CancelInterface() {
                            @Override
                            public boolean isCancelled() {
                                return DeepLinkCopyTask.this.isCancelled();
                            }
                        });
                    }
                });
    }

    private void copyAll(CopyParams copyParams) {
        List<DeepLinkObject> objects = copyParams.getObjects();
        // result is both the index of the next object and the count reported as done.
        int result = copyParams.getStartIndex();

        while (result < objects.size()) {
            try {
                final DeepLinkObject deepLinkObject = objects.get(result);
                final String targetPath;
                // A named object gets its own path under the target: target "/Cloud" and name
                // "a.jpg" give "/Cloud/a.jpg". An unnamed object goes straight to the target path.
                if (deepLinkObject.getName() != null) {
                    targetPath = copyParams.getTargetPath() + "/" + deepLinkObject.getName();
                } else {
                    targetPath = copyParams.getTargetPath();
                }
                final boolean concatNameToTargetPath = true;
                cloneDeepLink(deepLinkObject.getPublicPath(), targetPath, concatNameToTargetPath);
                // Example: with start index 2 and 5 objects, copying index 2 reports progress 3 of
                // 5.
                int copiedCount = result + 1;
                onCopyProgress(new ProgressCopyResult(copiedCount, copiedCount, objects.size()));
                result = copiedCount;
            } catch (CancelException e) {
                onCancel();
                return;
            } catch (Exception e) {
                // The failed object is not counted. A failure at index 3 of 5 reports 3 of 5, the
                // index to resume from, and the exception also keeps the target folder and the
                // cause.
                ProgressCopyResult copyResult = new ProgressCopyResult(result, result, objects.size());
                CopyToCloudDeepLinkException copyException = new CopyToCloudDeepLinkException(copyResult, copyParams.getTargetPath(), e);
                onCopyError(copyException);
                return;
            }
        }

        // Also reached when the list is empty or the start index is at or past its end; completion
        // is then reported without any clone request.
        ProgressCopyResult lastResult = new ProgressCopyResult(objects.size(), objects.size(), objects.size());
        onCopyComplete(lastResult);
    }

    @Override
    public void execute() throws CancelException {
        copyAll(copyParams);
    }
}
