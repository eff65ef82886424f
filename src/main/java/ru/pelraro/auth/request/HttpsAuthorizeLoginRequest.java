/*
 * Runs an HTTPS login with login, password and user agent, then stores the second-step cookie it
 * returns. The command is built in the constructor and run through the base AuthorizeRequest;
 * onExecuteCommand checks each command's result as it finishes.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.text.TextUtils;

import ru.pelraro.auth.webview.MailSecondStepFragment;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.HostProvider;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "HttpsAuthorizeLoginRequest")
public class HttpsAuthorizeLoginRequest extends AuthorizeRequest<HttpsAuthorizeLoginCommand> {

    private static final Log LOG = Log.getLog(HttpsAuthorizeLoginRequest.class);

    public HttpsAuthorizeLoginRequest(Context context, HostProvider hostProvider, String login, String password, String userAgent) {
        super(context, new HttpsAuthorizeLoginCommand(context,
                new HttpsAuthorizeLoginCommand.Params(login, password, userAgent), hostProvider));
    }

    @Override
    public <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector selector) {
        // The base class runs the command first; the result is always returned unchanged, and the
        // cookie step only reads it.
        T obj = super.onExecuteCommand(command, selector);
        // Only a successful run of the login command itself is inspected, so other commands or
        // failed statuses skip the cookie step.
        if (command instanceof HttpsAuthorizeLoginCommand && obj instanceof CommandStatus.OK) {
            HttpsAuthorizeLoginCommand.Result result =
                    ((CommandStatus.OK<HttpsAuthorizeLoginCommand.Result>) obj).getData();
            String tsaCookie = result.getTsaCookie();
            // An empty or null cookie is not saved, so an earlier saved value is not overwritten
            // by a response that has no cookie.
            if (!TextUtils.isEmpty(tsaCookie)) {
                MailSecondStepFragment.setTsaCookie(getAppContext(), tsaCookie);
            }
        }
        return obj;
    }
}
