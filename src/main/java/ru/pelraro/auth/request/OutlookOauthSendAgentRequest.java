/*
 * Sends the agent request with a null requestAgent, so only the token and email location reach the
 * command.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.network.HostProvider;

public class OutlookOauthSendAgentRequest extends OAuthSendAgentRequest {

    public OutlookOauthSendAgentRequest(Context context, HostProvider hostProvider, String accessToken, String emailLocation) {
        super(context, hostProvider, accessToken, emailLocation, null);
    }

}
