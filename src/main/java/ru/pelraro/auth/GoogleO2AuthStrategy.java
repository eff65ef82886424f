/*
 * Google version of the two-step external OAuth flow; it supplies only the request for the first
 * step.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.request.GoogleOAuthCodeRequest;
import ru.pelraro.auth.request.OAuthCodeRequestBase;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "GoogleO2AuthStrategy", logLevel = Level.V)
public class GoogleO2AuthStrategy extends ExternalO2AuthStrategy {

    private final static Log LOG = Log.getLog(GoogleO2AuthStrategy.class);

    public GoogleO2AuthStrategy(OauthParamsProvider oauthParamsProvider) {
        super(oauthParamsProvider);
    }

    /**
     * The request gets the goauth host provider, the o2App's params and this strategy's own
     * params, both looked up for the same account type, plus the MM_mac value as given.
     */
    @Override
    OAuthCodeRequestBase createCodeRequest(Context context, MailAccount account, String MM_mac, O2AuthApp o2App, Bundle params) {
        return new GoogleOAuthCodeRequest(
                context,
                getExternalOauthHostProvider(context),
                o2App.getOauthParamsProvider().getParams(account.type, context),
                MM_mac,
                getParamsProvider().getParams(account.type, context)
        );
    }
}
