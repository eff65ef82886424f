/*
 * Posts a login and a caller-supplied key-value map to the cgi-bin/auth path of whichever host
 * provider is given. The response is turned into a Result only through the inherited getOkResult.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import java.util.Map;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;

/**
 * Passes given params to specified host provider
 */
@ApiPath(pathSegments = {"cgi-bin", "auth"})
public class AuthorizeTokenCommand extends AuthorizeRequestCommand<AuthorizeTokenCommand.Params, AuthorizeRequestCommand.Result> {
    // The recovery login and the map go into Params, while the host provider alone decides which
    // server is called.
    public AuthorizeTokenCommand(Context context, String recoveryLogin, Map<String, String> idcCookiesMap, HostProvider hostProvider) {
        super(context, new Params(recoveryLogin, idcCookiesMap), hostProvider);
    }

    @Override
    protected Result onPostExecuteRequest(NetworkCommand.HttpResponse resp) throws NetworkCommand.PostExecuteException {
        // The inherited getOkResult does all the response checking and builds the Result.
        return getOkResult(resp);
    }

    public static class Params extends AuthorizeRequestCommand.Params {
        /**
         * The map is bound as a single complex POST parameter and is kept as the same reference
         * the caller passed in.
         */
        @Param(method = HttpMethod.POST, type = Param.Type.COMPLEX_OBJECT)
        private final Map<String, String> mParams;

        public Params(String login, Map<String, String> params) {
            super(login);
            mParams = params;
        }
    }
}
