/*
 * Sends the device agent registration for a Google OAuth2 account, passing the access token,
 * device id and hash unchanged to OAuthSendAgentRequest.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.network.HostProvider;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "GoogleOauth2SendAgentRequest")
public class GoogleOauth2SendAgentRequest extends OAuthSendAgentRequest {

    public GoogleOauth2SendAgentRequest(Context contextProvider, HostProvider hostProvider, String accessToken, String deviceId, String hash) {
        super(contextProvider, hostProvider, accessToken, deviceId, hash);
    }
}
