/*
 * Send-agent request that passes sn, authToken and deviceId unchanged to OAuthSendAgentRequest and
 * adds only its own log configuration.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.network.HostProvider;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "YahooOauth2SendAgentRequest", logLevel = Level.V)
public class YahooOauth2SendAgentRequest extends OAuthSendAgentRequest {

	public YahooOauth2SendAgentRequest(Context context, HostProvider hostProvider, String sn, String authToken, String deviceId) {
		super(context, hostProvider, sn, authToken, deviceId);
	}

}
