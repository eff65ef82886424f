/*
 * Supplies the Yahoo step of the ExternalO2AuthStrategy code flow by building the request that
 * exchanges an authorization code for tokens.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.request.OAuthCodeRequestBase;
import ru.pelraro.auth.request.YahooOAuthCodeRequest;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "YahooO2AuthStrategy")
public class YahooO2AuthStrategy extends ExternalO2AuthStrategy {

    private static final Log LOG = Log.getLog(YahooO2AuthStrategy.class);

    public YahooO2AuthStrategy(OauthParamsProvider oauthParamsProvider) {
        super(oauthParamsProvider);
    }

    @Override
    OAuthCodeRequestBase createCodeRequest(Context context, MailAccount account, String code, O2AuthApp authProvider, Bundle params) {
        // Two settings objects for the same account type go in, one from the app's provider and
        // one from this strategy's own provider; the host comes from getExternalOauthHostProvider.
        return new YahooOAuthCodeRequest(context, getExternalOauthHostProvider(context),
                authProvider.getOauthParamsProvider().getParams(account.type, context),
                code, getParamsProvider().getParams(account.type, context));
    }
}
