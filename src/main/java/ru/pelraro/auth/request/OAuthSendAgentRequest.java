/*
 * Runs an OAuthSendAgentCommand built from an access token, an email location and a request agent,
 * wrapped in AuthorizeRequest.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.network.HostProvider;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "OAuthSendAgentRequest", logLevel = Level.V)
public class OAuthSendAgentRequest extends AuthorizeRequest<OAuthSendAgentCommand> {


    public OAuthSendAgentRequest(Context context, HostProvider hostProvider, String accessToken, String emailLocation, String requestAgent) {
        // The command takes the access token as its last argument, after emailLocation and
        // requestAgent.
        super(context, new OAuthSendAgentCommand(context, hostProvider, emailLocation, requestAgent, accessToken));
    }

}
