/*
 * Provides the shared steps that concrete login tasks use once they have credentials.
 * requestUserInfo fetches a user profile and never throws; it falls back to the email when the
 * request fails. saveAuthInfo persists the session. sendAuthSuccess, sendLoginFail and
 * sendSecondStepRequired report the outcome to the auth event aggregator, app event listeners,
 * analytics and logs. All requests run through the inherited executeRequestNoAuth and poll the
 * inherited isCancelled flag, so cancelling the task stops them. The fields login, rememberAuth
 * and authEventAggregator are fixed at construction and are read by the reporting methods.
 */
package ru.pelraro.cloud.service.network.tasks.auth;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import json.GsonProvider;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.LoginAnalyticsActions;
import ru.pelraro.cloud.analytics.LoginAnalyticsManager;
import ru.pelraro.cloud.analytics.aggregators.v2.IAuthEventAggregator;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo;
import ru.pelraro.cloud.net.cloudapi.mail.UserInfoRequest;
import ru.pelraro.cloud.net.exceptions.AuthSecondStepRegException;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.remoteconfig.RemoteConfigMapper;
import ru.pelraro.cloud.remoteconfig.RemoteConfigParams;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.On$Login$Failed;
import ru.pelraro.cloud.service.events.SecondStepRequiredEvent;
import ru.pelraro.cloud.service.events.LoginSuccessEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.faces.RecognitionStatusTask;
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher;
import ru.pelraro.cloud.utils.AuthorizationWaiter;
import ru.pelraro.cloud.utils.OemLabelProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.StringUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

import app.sync.SyncScheduler;

public abstract class AuthBaseTask extends NetworkTask {
    /**
     * Sent to the aggregator on failure in sendLoginFail, even when the caller passes a different
     * account string.
     */
    protected final String login;
    protected final IAuthEventAggregator authEventAggregator;
    /**
     * Only affects which analytics name sendAuthSuccess picks; it is false unless the
     * five-argument constructor is used.
     */
    protected final boolean rememberAuth;

    /**
     * Delegates with rememberAuth set to false.
     */
    public AuthBaseTask(Context context, IAuthEventAggregator authEventAggregator, String login, UserAgentProvider userAgentProvider) {
        this(context, authEventAggregator, login, false, userAgentProvider);
    }

    public AuthBaseTask(Context context, IAuthEventAggregator authEventAggregator, String login, boolean rememberAuth, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.login = login;
        this.authEventAggregator = authEventAggregator;
        this.rememberAuth = rememberAuth;
    }

    /**
     * Builds remote config params from the stored JSON, falling back to defaults when it is null
     * or empty, then syncs the remote config with them and marks the config as applied. Any failure
     * is logged and reported as a crash instead of being thrown, so the auth flow goes on.
     */
    public static void refreshRemoteConfig() {
        try {
            String remoteConfig = RemoteParams.getInstance().getRemoteConfigJson();
            RemoteConfigParams params;
            if (TextUtils.isEmpty(remoteConfig)) {
                params = RemoteConfigMapper.getDefaultParams();
            } else {
                params = GsonProvider.fromJson(remoteConfig, RemoteConfigParams.class);
            }
            RepositoryInjection
                .getRemoteConfigRepository()
                .sync(params, RemoteConfigMapper.createNeverCancelled());
            // Runs only after sync returns without throwing, so a failed sync leaves the synced
            // mark unset.
            Preferences.getInstance().markRemoteConfigSynced();
        } catch (Exception e) {
            CloudLogger.cLogDebug("", null, false, () -> e.toString());
            Analytics.getInstance().sendDataToHockeyAppAsCrash("RemoteConfig", "Auth task exception: " + e.getMessage(), null);
        }
    }

    /**
     * Performs a single request; each call builds a new request object. It hands the cancellation
     * flag in as a supplier so the request can stop early. Exceptions propagate to
     * requestUserInfo, which absorbs them.
     */
    private UserInfoRequest.UserInfoResponse fetchUserInfo(String email, String accessToken) throws Exception {
        UserInfoRequest request = new UserInfoRequest(userAgentProvider);
        request.setEmail(email);
        request.setAccessToken(accessToken);
        return request.executeSync(isCancelled::get);
    }

    /**
     * Publishes On$Login$Failed with only the account and the exception; sendLoginFail calls it
     * after notifying the aggregator.
     */
    protected void publishLoginFailedEvent(
            final AuthInfo.AuthType authType,
            final String account,
            Exception e) {
        AppEventsController.publishAppEvent(new On$Login$Failed(account, e));
    }


    protected void publishLoginSuccessEvent(final String emailOfAccount) {
        AppEventsController.publishAppEvent(new LoginSuccessEvent(emailOfAccount));

    }

    /**
     * Runs RecognitionStatusTask synchronously on the calling thread. A CancelException is printed
     * and swallowed, so the caller's flow continues past it.
     */
    protected void checkFaceRecognitionState() {
        try {
            RecognitionStatusTask recognitionStatusTask = new RecognitionStatusTask(context, userAgentProvider);
            recognitionStatusTask.execute();
        } catch (CancelException e) {
            e.printStackTrace();
        }
    }


    /**
     * Never throws. For example, if the request fails for "a@b", the result is name "a@b", empty
     * surname and the string of AccountType.NONE.
     */
    protected UserInfo requestUserInfo(final String email, final String accessToken) {
        // если запрос не удался, вместо имени остаётся email
        String name = email;
        String surname = "";
        String accountType = AuthInfo.AccountType.NONE.toString();
        try {
            UserInfoRequest.UserInfoResponse response = executeRequestNoAuth(() -> {
                return fetchUserInfo(email, accessToken);
            });
            // These three assignments run only after the response has arrived, so a failure keeps
            // all three defaults together rather than mixing them.
            name = response.firstName;
            surname = response.lastName;
            accountType = response.accountType;
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }

        return new UserInfo(name, surname, accountType);
    }

    /**
     * Cancels the alarms used while logged out before the new auth info is stored and the session
     * is marked started. It then applies the label and syncs security settings.
     */
    protected void saveAuthInfo(final AuthInfo authInfo, OemLabelProvider oemLabelProvider, UnAuthPusher unAuthPusher) {
        /* Cancel NoAuth certain alarms*/
        unAuthPusher.cancelAlarms();
        Preferences.getInstance().setAuthInfo(authInfo);
        Preferences.getInstance().markSessionStarted();
        oemLabelProvider.applyLabel();
        SessionInfo.getInstance(context).syncSecuritySettings();
        // elapsedRealtime counts from device boot, so this login time is comparable only with
        // other elapsedRealtime values from the same boot.
        Preferences.getInstance().setLoginTime(SystemClock.elapsedRealtime());
    }

    /**
     * The login parameter shadows the field, so the success event and analytics use the caller's
     * value. Every step sits in one try block, so a failure midway, for example in analytics,
     * skips the later steps such as sync scheduling and is only logged; the method never throws.
     */
    protected void sendAuthSuccess(String login, AuthInfo authInfo, AuthInfo.AuthType authType) {
        try {
            authEventAggregator.onAuthSuccess(authType);
            // Wakes whatever is blocked in AuthorizationWaiter until authorization completes.
            AuthorizationWaiter.getInstance().notifyAuthCompleted();
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute: sent success intent!");

            publishLoginSuccessEvent(login);

            String authTypeAnalyticsName = LoginAnalyticsActions.getAuthTypeAnalyticsName(authType, rememberAuth);
            // A null name means there is no analytics label for this authType and rememberAuth
            // pair, so both login-success analytics calls are skipped.
            if (authTypeAnalyticsName != null) {
                LoginAnalyticsActions.loginSuccessAction(authTypeAnalyticsName, false);
                LoginAnalyticsManager.getInstance().loginSuccessFirstTime(authTypeAnalyticsName);
            }

            SyncScheduler.ensureSyncScheduled(context);

            logCrV("sendAuthSuccess");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            logCrV("sendAuthSuccess error " + e);
            logCrV(e);
        }
    }

    /**
     * Unlike sendAuthSuccess, nothing here is caught, so an exception from the aggregator or a
     * listener reaches the caller.
     */
    protected void sendLoginFail(AuthInfo.AuthType authType, String account, Exception e) {
        // The last argument marks a network failure; it is true only when e is a
        // NoNetworkException.
        authEventAggregator.onAuthError(login, authType, e, e instanceof NoNetworkException);
        publishLoginFailedEvent(authType, account, e);

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Authorization fail!!!" + e.toString());
        CloudLogger.cLogT("", getClass(), true, () -> "Auth fail! authType = " + authType + " login = " + account);
        CloudLogger.cLogDebug("", null, false, () -> e.toString());

        logCrV("sendChangeAvatarFail " + e);
        logCrV(e);
    }

    /**
     * Passes the token and the contact (as the details) from the exception into the event so the
     * second step can continue; the exception carries no hint.
     */
    protected void sendSecondStepRequired(String account, AuthSecondStepRegException e, int authType) {
        AppEventsController.publishAppEvent(new SecondStepRequiredEvent(account, e.authCode, e.contact, null, authType));
        Analytics.getInstance().secondStepRegistration();
        logCrV("sendSecondStepRequired " + e);
        logCrV(e);
    }

    /**
     * Immutable result of requestUserInfo; the account type stays a string, as received from the
     * server.
     */
    protected static class UserInfo {
        public final String firstName;
        public final String lastName;
        public final String accountType;

        public UserInfo(String firstName, String lastName, String accountType) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.accountType = accountType;
        }

        public String getFullName() {
            return StringUtils.joinParts(firstName, lastName, " ");
        }
    }


}
