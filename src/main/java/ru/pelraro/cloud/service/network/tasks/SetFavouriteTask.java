/*
 * Sends a chmod request for one object through runRequest. Only after the server accepts it does
 * the task set the local favourite flag through CloudSdk and publish success events. Whether the
 * request makes the object a favourite is derived from requestFlags, and that choice also picks
 * the event types for success and failure. silent suppresses every event, and notifyExtra adds a
 * second event on success.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.net.cloudapi.ChmodRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.BundleErrorEvent;
import ru.pelraro.cloud.service.events.BundleErrorEvent2;
import ru.pelraro.cloud.service.events.CountBundleEvent;
import ru.pelraro.cloud.service.events.PositionEvent;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SetFavouriteTask extends NetworkTask {
    private final long objectId;
    private final ChmodRequest.REQUEST_FLAGS requestFlags;
    private final int flagMask;
    private final String path;
    private final Bundle extras;
    private boolean notifyExtra;
    private boolean silent;

    /**
     * Defaults notifyExtra to true and silent to false.
     */
    public SetFavouriteTask(Context context, long objectId, ChmodRequest.REQUEST_FLAGS requestFlags, String path, int flagMask, Bundle extras, UserAgentProvider userAgentProvider) {
        this(context, objectId, requestFlags, path, flagMask, extras, true, userAgentProvider);
    }

    public SetFavouriteTask(Context context, long objectId, ChmodRequest.REQUEST_FLAGS requestFlags, String path, int flagMask, Bundle extras, boolean notifyExtra, UserAgentProvider userAgentProvider) {
        this(context, objectId, requestFlags, path, flagMask, extras, notifyExtra, false, userAgentProvider);
    }

    public SetFavouriteTask(Context context, long objectId, ChmodRequest.REQUEST_FLAGS requestFlags, String path, int flagMask, Bundle extras, boolean notifyExtra, boolean silent, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.objectId = objectId;
        this.requestFlags = requestFlags;
        this.path = path;
        this.flagMask = flagMask;
        this.extras = extras;
        this.notifyExtra = notifyExtra;
        this.silent = silent;
    }

    /**
     * SET means favourite and UNSET means not favourite. REPLACE reads bit value 4 of objectId: 12
     * & 4 = 4 gives true, and 8 & 4 = 0 gives false. Any other flag throws
     * UnsupportedOperationException.
     */
    private boolean isFavourite() {
        if (ChmodRequest.REQUEST_FLAGS.QF_CHMOD_SET == this.requestFlags) {
            return true;
        } else if (ChmodRequest.REQUEST_FLAGS.QF_CHMOD_UNSET == this.requestFlags) {
            return false;
        } else if (ChmodRequest.REQUEST_FLAGS.QF_CHMOD_REPLACE == this.requestFlags) {
            return (this.objectId & 4L) != 0L;
        } else {
            throw new UnsupportedOperationException("Wrong request flags!");
        }
    }

    private void notifyFail(Exception ex) {
        // Silent mode also skips the failure log lines.
        if (silent) return;
        AppEventsController.publishAppEvent(isFavourite()
                ? new BundleErrorEvent2(extras, ex)
                : new BundleErrorEvent(extras, ex));
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void notifySuccess() {
        logCrV("sendSuccess ");
        if (!silent) {
            // XOR flips bit value 4 of the mask, so 6 becomes 2 and 1 becomes 5.
            int value = flagMask ^ 4;
            if (isFavourite()) {
                AppEventsController.publishAppEvent(new CountBundleEvent(value, extras));
                if (notifyExtra) {
                    AppEventsController.publishAppEvent(new CountBundleEvent.EmptyHolder2());
                }
            } else {
                AppEventsController.publishAppEvent(new PositionEvent(value, extras));
                if (notifyExtra) {
                    AppEventsController.publishAppEvent(new PositionEvent.PositionKey());
                }
            }
        }
    }

    private void updateFavouriteFlag() throws Exception {
        CloudSdk.Companion.getInstance().setFavouriteFlag(path, isFavourite());
    }

    @Override
    public void execute() throws CancelException {
        try {
            runRequest(new NetworkRequestIterationInterface<ChmodRequest.ChmodResponse>() {
                @Override
                public ChmodRequest.ChmodResponse requestIteration() throws Exception {
                    ChmodRequest chmodRequest = new ChmodRequest(objectId, requestFlags, path, userAgentProvider);
                    return chmodRequest.execute();
                }
            });
            // The local flag changes only after the request returns, so a failed request leaves
            // local state unchanged.
            updateFavouriteFlag();
            // Set before the notifications and readable through isSucceeded.
            succeeded = true;
            notifySuccess();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
            notifyFail(ex);
        }
    }
}
