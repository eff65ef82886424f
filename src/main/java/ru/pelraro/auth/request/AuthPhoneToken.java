package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

/**
 * Signs a mailbox in with the phone token that an SMS login gave, on the cgi-bin/auth path of
 * the given host provider.
 */
@ApiPath(pathSegments = {"cgi-bin", "auth"})
@LogConfig(logTag = "AuthPhoneToken", logLevel = Level.V)
public class AuthPhoneToken extends AuthorizeRequestCommand<AuthPhoneToken.Params, AuthorizeRequestCommand.Result> {

    public AuthPhoneToken(Context context, HostProvider hostProvider, String login, String phoneToken) {
        super(context, new Params(login, phoneToken), hostProvider);
    }

    @Override
    protected Result onPostExecuteRequest(NetworkCommand.HttpResponse resp) throws NetworkCommand.PostExecuteException {
        return getOkResult(resp);
    }

    public static class Params extends AuthorizeRequestCommand.Params {

        @Param(method = HttpMethod.POST, name = "phone_token")
        private final String mPhoneToken;

        public Params(String login, String phoneToken) {
            super(login);
            mPhoneToken = phoneToken;
        }
    }
}
