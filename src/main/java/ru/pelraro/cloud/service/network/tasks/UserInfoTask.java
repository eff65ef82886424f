/*
 * Fetches the user's profile with the stored email and access token, then saves the first and last
 * name to Preferences. A failure is only logged and publishes no event.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import ru.pelraro.cloud.net.cloudapi.mail.UserInfoRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class UserInfoTask extends NetworkTask {
    public UserInfoTask(Context context, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
    }

    private UserInfoRequest.UserInfoResponse fetchUserInfo() throws Exception {
        UserInfoRequest request = new UserInfoRequest(userAgentProvider);
        request.setEmail(Preferences.getInstance().getUserEmail());
        request.setAccessToken(Preferences.getInstance().getAccessToken());
        return request.executeSync(isCancelled::get);
    }

    private void onFail(Exception ex) {
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void onSuccess() {
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        UserInfoRequest.UserInfoResponse response;
        try {
            // No authorization wait and no network wait, so a single authentication or network
            // error ends the task.
            response = executeRequestNoAuth(this::fetchUserInfo);
            Preferences.getInstance().saveFullUserName(response.firstName, response.lastName);
            onSuccess();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
            onFail(ex);
        }
    }
}
