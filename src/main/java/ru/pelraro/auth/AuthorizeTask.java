package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutionException;

import ru.pelraro.OAuthAccount;
import ru.pelraro.auth.request.GoogleOauth2SendAgentRequest;
import ru.pelraro.auth.request.OutlookOauthSendAgentRequest;
import ru.pelraro.auth.request.ProgressLoginCmd;
import ru.pelraro.auth.request.YahooOauth2SendAgentRequest;
import ru.pelraro.auth.request.YandexOauth2SendAgentRequest;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.network.HostProvider;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Runs the sign-in commands of the auth strategies. The strategies already run off the main
 * thread (account manager calls), so each command is run to its end before these return.
 */
@LogConfig(logLevel = Level.V, logTag = "AuthorizeTask")
public final class AuthorizeTask {

    private static final Log LOG = Log.getLog(AuthorizeTask.class);

    private AuthorizeTask() {
    }

    /**
     * Runs the command inside a progress-reporting login group and returns the command's own
     * status.
     */
    public static CommandStatus<?> wrapWithProgressAndExecute(Command<?, ?> command, Bundle params) {
        executeProgressCmdWithListeners(new ProgressLoginCmd(command), params);
        return statusOf(command);
    }

    /**
     * Runs the command and waits for it; an interruption cancels it.
     */
    public static CommandStatus<?> executeProgressCmdWithListeners(Command<?, ?> command, Bundle params) {
        try {
            command.execute(ExecutorSelectors.defaultSelector()).get();
        } catch (InterruptedException e) {
            LOG.w("Auth command interrupted", e);
            command.cancel();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LOG.e("Auth command failed", e);
        }
        return statusOf(command);
    }

    /**
     * The request that signs the mailbox named in the options (account name) in with the Google
     * code, which is sent as its access token; no request agent is sent. The OAuth settings are
     * not part of the request.
     */
    public static Command<?, ?> authGoogleToMail(Context context, HostProvider hostProvider, String code,
                                                 OAuthAccount accountOptions, Bundle options) {
        return new GoogleOauth2SendAgentRequest(context, hostProvider, code, accountNameOf(options), null);
    }

    /**
     * The request that signs the given mailbox in with the Outlook token; no request agent is
     * sent. The OAuth settings are not part of the request.
     */
    public static Command<?, ?> authOutlookToMail(Context context, String email, HostProvider hostProvider, String authToken,
                                                  OAuthAccount accountOptions, Bundle options) {
        return new OutlookOauthSendAgentRequest(context, hostProvider, authToken, email);
    }

    /**
     * The request that signs the mailbox named in the options (account name) in with the Yahoo
     * code, which is sent as its access token; no request agent is sent. The OAuth settings are
     * not part of the request.
     */
    public static Command<?, ?> authYahooToMail(Context context, HostProvider hostProvider, String code,
                                                OAuthAccount accountOptions, Bundle options) {
        return new YahooOauth2SendAgentRequest(context, hostProvider, code, accountNameOf(options), null);
    }

    /**
     * The request that signs the mailbox named in the options (account name) in with the Yandex
     * code, which is sent as its access token; no request agent is sent. The OAuth settings are
     * not part of the request.
     */
    public static Command<?, ?> authYandexToMail(Context context, HostProvider hostProvider, String code,
                                                 OAuthAccount accountOptions, Bundle options) {
        return new YandexOauth2SendAgentRequest(context, hostProvider, code, accountNameOf(options), null);
    }

    private static String accountNameOf(Bundle options) {
        return options == null ? null : options.getString(AccountManager.KEY_ACCOUNT_NAME);
    }

    private static CommandStatus<?> statusOf(Command<?, ?> command) {
        final Object result = command.getResult();
        return result instanceof CommandStatus ? (CommandStatus<?>) result : new CommandStatus.NOT_EXECUTED<>();
    }
}
