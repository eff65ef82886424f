/*
 * Completes a login from an OAuth authorization code in two requests. It first exchanges the code,
 * code verifier and redirect URI for access and refresh tokens, then uses the access token to
 * fetch the user's email and full name. It stores an external-type AuthInfo built from these,
 * announces success, saves the email and name in Preferences, and refreshes push tokens. Any
 * exception thrown inside the try block, from any of these steps, is caught. It is then logged and
 * reported as a MAILAPP login failure with an empty account, then reported at warning severity.
 */
package ru.pelraro.cloud.service.network.tasks.auth;

import auth.oauth.OAuthSendCodeRequestInfo;

import android.content.Context;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.net.cloudapi.oauth.OAuthSendCodeRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper;
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner;
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdater;
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.reporting.packets.ReportSeverity;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.PushTokenReceivedEvent;
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher;
import ru.pelraro.cloud.utils.OemLabelProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Авторизация через OAuth2 по полученному коду.
 */
public class MailAppAuthTask extends OAuthBaseTask {

    /**
     * Supplies the code, code verifier and redirect URL for the exchange, and the auth type stored
     * in AuthInfo.
     */
    private final OAuthSendCodeRequestInfo oauthConfig;
    private final OemLabelProvider labelProvider;
    private final PushTokenUpdatePlanner pushTokenPlanner;
    private final FirebaseMessagingWrapper firebaseWrapper;
    private final PushTokenUpdater pushTokenUpdater;
    private final RuStorePushTokenUpdater ruStorePushUpdater;
    /**
     * Read at the push step of each execute, so the remote flag decides the push path at that
     * moment.
     */
    private final Provider<RemoteParams> remoteParamsProvider;
    private final UnAuthPusher unAuthPusher;

    public MailAppAuthTask(Context context,
                           AuthEventAggregator authEventAggregator,
                           String login,
                           OAuthSendCodeRequestInfo oauthConfig,
                           UserAgentProvider userAgentProvider,
                           OemLabelProvider labelProvider,
                           PushTokenUpdatePlanner pushTokenUpdatePlanner,
                           FirebaseMessagingWrapper firebaseMessagingWrapper,
                           PushTokenUpdater pushTokenUpdater,
                           RuStorePushTokenUpdater ruStorePushTokenUpdater,
                           UnAuthPusher unAuthPusher,
                           Provider<RemoteParams> remoteParamsProvider) {
        super(context, authEventAggregator, login, userAgentProvider);
        this.oauthConfig = oauthConfig;
        this.labelProvider = labelProvider;
        this.pushTokenPlanner = pushTokenUpdatePlanner;
        this.firebaseWrapper = firebaseMessagingWrapper;
        this.pushTokenUpdater = pushTokenUpdater;
        this.ruStorePushUpdater = ruStorePushTokenUpdater;
        this.unAuthPusher = unAuthPusher;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    /**
     * Given to the request as a method reference, so the request polls the task's cancellation
     * flag while it runs.
     */
    private boolean shouldCancel() {
        return isCancelled.get();
    }

    private OAuthSendCodeRequest.OAuthSendCodeResponse executeSendCode() throws Exception {
        OAuthSendCodeRequest request = new OAuthSendCodeRequest(userAgentProvider);
        request.setCode(oauthConfig.getCode())
                .setCodeVerifier(oauthConfig.getCodeVerifier())
                .setRedirectUri(oauthConfig.getRedirectUrl());
        return request.executeSync(this::shouldCancel);
    }

    @Override
    public void execute() throws CancelException {
        try {
            // первый шаг - получить токены
            OAuthSendCodeRequest.OAuthSendCodeResponse oauthSendCodeResponse = executeRequestNoAuth(this::executeSendCode);

            // второй шаг - получить email и имя пользователя
            OAuthUserData oAuthUserData = requestOAuthUserInfo(oauthSendCodeResponse.accessToken);

            AuthInfo authInfo = new AuthInfo(
                    oAuthUserData.email,
                    oAuthUserData.fullName,
                    oauthSendCodeResponse.refreshToken,
                    oauthSendCodeResponse.accessToken,
                    null,
                    AuthInfo.AccountType.EXTERNAL.toString(),
                    null);
            // The stored auth type comes from oauthConfig, while sendAuthSuccess and sendLoginFail
            // below always report MAILAPP.
            authInfo.setAuthType(oauthConfig.getAuthType());
            // Set before saveAuthInfo so the persisted object already carries both the auth type
            // and the current-account flag.
            authInfo.setCurrentAuthAccount(true);

            // Persisting comes before TrialManager.relogin and the success announcement, so
            // everything after it runs with the new session stored.
            saveAuthInfo(authInfo, labelProvider, unAuthPusher);

            TrialManager.relogin();

            sendAuthSuccess(oAuthUserData.email, authInfo, AuthInfo.AuthType.MAILAPP);
            Analytics.getInstance().trackLoginEvent();
            Preferences.getInstance().setAccountEmail(oAuthUserData.email);
            Preferences.getInstance().setAccountName(oAuthUserData.fullName);

            checkFaceRecognitionState();

            // When the remote flag is on, the updater decides whether the token needs sending.
            // Otherwise a Firebase token is requested directly, and only a successful result is
            // published as PushTokenReceivedEvent; no failure listener is attached.
            if (remoteParamsProvider.get().isPushTokenUpdaterEnabled()) {
                pushTokenUpdater.updatePushTokenIfNeedAsync("oauth_send_code_task");
            } else {
                firebaseWrapper.requestToken("oauth_send_code_task")
                        .addOnSuccessListener(pushToken -> AppEventsController.publishAppEvent(new PushTokenReceivedEvent(pushToken)));
            }

            // The RuStore token is refreshed on both branches.
            ruStorePushUpdater.updatePushTokenIfNeedAsync("oauth_send_code_task");

            pushTokenPlanner.planUpdate();
            checkFaceRecognitionState();

        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            // The failure event gets an empty account, while the aggregator still receives the
            // task's login field.
            sendLoginFail(AuthInfo.AuthType.MAILAPP, "", e);

            ReportExtensionsKt.report(ReportDsl.withThrowable(e, ReportSeverity.WARNING));
        }
    }
}
