/*
 * Registers a push token with the server and then stores it through PushTokenStorage. The request
 * runs only when both the saved auth token and the user email are non-null and non-empty;
 * otherwise execute just logs that the user is not authorized. Any Exception raised along the way
 * is caught inside execute, printed, and reported to CloudLogger, so the token is stored only when
 * the request call returned normally.
 */
package ru.pelraro.cloud.service.network.tasks.push;

import android.content.Context;

import ru.pelraro.cloud.net.cloudapi.push.SendPushIdRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Таск для отправки пуш токена
 */
@Deprecated
public class SendPushTokenTask extends NetworkTask {
    /**
     * Sent in the request, saved to storage after a send that did not throw, and included in the
     * saved-token log line.
     */
    private final String pushToken;

    private final PushTokenStorage tokenStorage;

    public SendPushTokenTask(Context context, final String pushToken, UserAgentProvider UserAgentProvider, PushTokenStorage tokenStorage) {
        super(context, UserAgentProvider);
        this.pushToken = pushToken;
        this.tokenStorage = tokenStorage;
    }

    /**
     * Passed to cLogT as a message supplier by method reference.
     */
    private String logTokenSaved() {
        return "[PUSH] Push token was saved to preferences " + pushToken;
    }

    private void logSendError(final Exception e) {
        CloudLogger.logError(e, "SendPushTokenTask", null, false, () -> "SendPushTokenTask");
    }

    private void logSendSuccess() {
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            // Preferences.getInstance() is read anew for every check. For both fields, an empty
            // string is treated the same as a missing value.
            if (Preferences.getInstance().getAuthToken() != null && !Preferences.getInstance().getAuthToken().isEmpty() && Preferences.getInstance().getUserEmail() != null && !Preferences.getInstance().getUserEmail().isEmpty()) {

                // The response is never inspected. Success means only that
                // executeWithNetworkControl did not throw. The three boolean flags are passed as
                // they are to the inherited method.
                final SendPushIdRequest.SendPushIdRequestResponse response = executeWithNetworkControl(new NetworkRequestIterationInterface<SendPushIdRequest.SendPushIdRequestResponse>() {
                    @Override
                    public SendPushIdRequest.SendPushIdRequestResponse requestIteration() throws Exception {
                        return new SendPushIdRequest(pushToken, userAgentProvider).execute();
                    }
                }, false, false, true);

                CloudLoggerForJ.cLogT(this.getClass().getName(), this::logTokenSaved);
                // Because the token is saved only after the request, a send that throws leaves the
                // previously stored token untouched.
                tokenStorage.savePushToken(pushToken);

                logSendSuccess();
            } else {
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "[PUSH] Not authorized. ");
            }
        } catch (Exception e) {
            // Cancellation is also caught here if it is an Exception, so it is printed and logged
            // like any other error.
            e.printStackTrace();
            logSendError(e);
        }
    }
}
