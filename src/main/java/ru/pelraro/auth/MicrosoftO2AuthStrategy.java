/*
 * Microsoft variant of the O2 auth strategy that builds the Outlook authorization-code request.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.request.OAuthCodeRequestBase;
import ru.pelraro.auth.request.OutlookOAuthCodeRequest;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "MicrosoftO2AuthStrategy")
public class MicrosoftO2AuthStrategy extends ExternalO2AuthStrategy {
    private static final Log LOG = Log.getLog(MicrosoftO2AuthStrategy.class);

    public MicrosoftO2AuthStrategy(OauthParamsProvider oauthParamsProvider) {
        super(oauthParamsProvider);
    }

    @Override
    OAuthCodeRequestBase createCodeRequest(Context context, MailAccount mailAccount, String authToken, O2AuthApp app, Bundle userData) {
        return new OutlookOAuthCodeRequest(context, getExternalOauthHostProvider(context),
                app.getOauthParamsProvider().getParams(mailAccount.type, context),
                authToken, getParamsProvider().getParams(mailAccount.type, context));
    }
}
