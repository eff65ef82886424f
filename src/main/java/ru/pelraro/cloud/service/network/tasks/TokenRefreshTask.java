/*
 * Gets a new OAuth access token from the stored refresh token and user email. It tries up to ten
 * times and waits between attempts with an alarm-based timer. A successful response stores the
 * access token and any new refresh token, resets the shared LoginObserver and enables auto upload.
 * An authentication error, or a 400 or 403 response, ends the task at once with a logout. Other
 * failures are logged and retried, and each stage is reported to RefreshTaskAnalytics with the
 * attempt number, counted from 1.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import app.analytics.refreshtoken.RefreshTokenAnalytics;
import app.analytics.refreshtoken.RefreshTokenAnalytics.RefreshTaskAnalytics;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.LoginAnalytics;
import ru.pelraro.cloud.analytics.login.LoginObserver;
import ru.pelraro.cloud.net.cloudapi.OAuthAccessTokenRefreshRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.SWAErrorException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.utils.AlarmTimeoutWaiter;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class TokenRefreshTask extends NetworkTask {

    /**
     * The shared LoginObserver instance, told about SWA errors and reset after a successful
     * refresh.
     */
    private LoginObserver authState = LoginObserver.getInstance();
    private final String login;

    public TokenRefreshTask(Context context, String login, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.login = login;
        // Creation is logged in the constructor, so every instance is counted even if it never
        // executes.
        RefreshTaskAnalytics.logTaskCreate();
    }


    /**
     * Only the cause is checked, not the exception itself. A SWA error is passed to the login
     * observer and sent to analytics as a crash report with its code and message.
     */
    private void handleSwaError(Exception exception) {
        if (exception.getCause() instanceof SWAErrorException) {
            SWAErrorException swaError = (SWAErrorException)exception.getCause();
            authState.onError(swaError.getSwaCode(), swaError.getSwaMessage());
            String message = "Code " + swaError.getSwaCode() + ": " + swaError.getSwaMessage();
            Analytics.getInstance().sendDataToHockeyAppAsCrash("SwaRefreshTokenTaskException", message, exception.getMessage());
        }
    }

    /**
     * Waits through AlarmTimeoutWaiter with the task's listener. An interrupt propagates to
     * execute, which then ends the task.
     */
    public void pauseBeforeRetry(long timeOut) throws InterruptedException {
        AlarmTimeoutWaiter alarmTimeoutWaiter = new AlarmTimeoutWaiter(context, listener);
        alarmTimeoutWaiter.waitForTimeout(timeOut);
    }

    private void logSendFail(InterruptedException e) {
        logCrV("sendFail " + e);
        logCrV(e);
    }

    private void logSendSuccess() {
        logCrV("sendSuccess");
    }

    @Override
    public boolean beforeExecute() {
        CloudLoggerForJ.cLogT(getClass().getName(),  () -> "beforeExecute");
        return true;
    }

    @Override
    public void execute() throws CancelException {
        // count runs from 0 to 9, which gives ten attempts. Analytics receive count + 1, so the
        // numbers reported are 1 to 10.
        int count = 0;
        CloudLogger.cLogT("", getClass(), true, () -> "execute");
        RefreshTaskAnalytics.logTaskExecute();
        while (count < 10) {
            try {
                RefreshTaskAnalytics.logTaskRequestScheduled(count + 1);
                OAuthAccessTokenRefreshRequest.OAuthTokenResponse oauthTokenResponse
                        = executeRequestNoAuth(new NetworkRequestIterationInterface<OAuthAccessTokenRefreshRequest.OAuthTokenResponse>() {
                    @Override
                    public OAuthAccessTokenRefreshRequest.OAuthTokenResponse requestIteration() throws Exception {
                        // The tokens are read from Preferences inside the iteration, so each retry
                        // uses the values stored at that moment.
                        OAuthAccessTokenRefreshRequest request = new OAuthAccessTokenRefreshRequest(
                                Preferences.getInstance().getRefreshToken(),
                                Preferences.getInstance().getUserEmail(),
                                userAgentProvider
                        );
                        return request.execute();
                    }
                });

                //если сервер вернул новый refresh-токен, сохраняем и его
                if (oauthTokenResponse.refreshToken != null) {
                    Preferences.getInstance().saveRefreshToken(oauthTokenResponse.refreshToken);
                }
                // Saved only after any new refresh token has been stored. The observer reset and
                // the re-enabling of auto upload follow only when nothing has thrown by then.
                Preferences.getInstance().saveAccessToken(oauthTokenResponse.accessToken);
                authState.onReset();
                CloudServiceHelper.setAutoUploadEnabled(true);

                RefreshTaskAnalytics.logTaskRequestSuccess(count + 1);

                return;
            } catch (CloudAuthenticationException authException) {
                handleSwaError(authException);
                CloudLogger.logDebug("", getClass(), true, () -> "[AUTH] Token refresh CloudAuthenticationException");
                CloudLogger.logDebug("", null, false, () -> authException.toString());
                Analytics.trackRefreshFail("response_parsing");

                // Error code 0 maps to "empty-login" and 1 to "empty-refresh-token". Any other
                // code stays "unknown".
                String cause = "unknown";
                if (authException.getAuthErrorCode() == 0) {
                    cause = "empty-login";
                } else if (authException.getAuthErrorCode() == 1) {
                    cause = "empty-refresh-token";
                }
                LoginAnalytics.logPassiveLogoutCause(cause, login);

                RefreshTaskAnalytics.logTaskRequestFailure("cloud-auth", count + 1);

                // The task logs out with the refresh-token payload and returns, so an
                // authentication error is never retried.
                CloudServiceHelper.logoutWithPayload(RefreshTokenAnalytics.createRefreshTokenBundle());
                return;
            } catch (RequestException re) {
                CloudLogger.cLogT("", getClass(), true, () -> "[AUTH] execute Request exception");
                handleSwaError(re);

                Analytics.trackRefreshFail("response_code_" + re.statusCode);
                int statusCode = re.statusCode;
                // Auto upload is disabled before the plain logout and the task returns. Other
                // status codes fall through to the retry, so a 500, for example, logs
                // "request-exception" and pauses.
                if (statusCode == 403 || statusCode == 400) {
                    CloudLogger.cLogT("", getClass(), true, () -> "[AUTH] execute it's 403!");
                    LoginAnalytics.logPassiveLogout(re, login, "TokenRefreshOldTask");
                    RefreshTaskAnalytics.logTaskRequestFailure("reqexpt-403-or-400", count + 1);
                    CloudServiceHelper.setAutoUploadEnabled(false);
                    CloudLogger.cLogT("", getClass(), true, () -> "[AUTH] execute end task");
                    CloudServiceHelper.logout();
                    return;
                }
                RefreshTaskAnalytics.logTaskRequestFailure("request-exception", count + 1);
            } catch (Exception e) {
                // Any other exception is reported as a crash that includes the attempt number, and
                // is then retried.
                Analytics.trackRefreshFail("unknown_error");
                handleSwaError(e);
                RefreshTaskAnalytics.logTaskRequestFailure("just-exception", count + 1);
                Analytics.getInstance().sendDataToHockeyAppAsCrash("RefreshTokenTaskException", e.getClass().getName() + " retry count "  + (count + 1), e.getMessage());
                CloudLogger.logDebug("", null, false, () -> e.toString());
            }
            // The pause follows every failed attempt, the tenth included. When attempt 10 fails,
            // the task waits 3000, count becomes 10, and the loop exits.
            try {
                CloudLogger.cLogT("", getClass(), true, () -> "execute one more time");
                pauseBeforeRetry(3000);
            } catch (InterruptedException ierror) {
                // An interrupt ends the task at once and reports the failure with no attempt
                // number.
                final InterruptedException ierror_f = ierror;
                CloudLogger.logDebug("", null, false, () -> ierror_f.toString());
                logSendFail(ierror);
                RefreshTaskAnalytics.logTaskRequestFailure("interrupted-exception", null);
                return;
            }
            ++count;
        }
        // After 10 failed tries the refresh is reported as failed, which logs the user out.
        LoginAnalytics.logPassiveLogoutCause("unknown", login);
        RefreshTaskAnalytics.logTaskRequestFailure("max-retry", null);

        CloudServiceHelper.setAutoUploadEnabled(false);
        logSendSuccess();
    }

}
