/*
 * Wraps an AuthorizeTokenCommand in the AuthorizeRequest handling, building it from the given
 * context, login, cookie map and host provider.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import java.util.Map;

import ru.pelraro.network.HostProvider;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "AuthorizeSecStepRequest")
public class AuthorizeTokenRequest extends AuthorizeRequest<AuthorizeTokenCommand> {

    private static final Log LOG = Log.getLog(AuthorizeTokenRequest.class);

    public AuthorizeTokenRequest(Context context, String recoveryLogin, Map<String, String> idcCookiesMap, HostProvider hostProvider) {
        // Each request builds and owns its own command, so two requests never share one.
        super(context, new AuthorizeTokenCommand(context, recoveryLogin, idcCookiesMap, hostProvider));
    }
}
