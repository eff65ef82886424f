/*
 * Turns off the code-exchange flow for Yandex accounts: authentication does nothing and returns an
 * empty result.
 */
package ru.pelraro.auth;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.request.OAuthCodeRequestBase;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "YahooO2AuthStrategy")
public class YandexO2AuthStrategy extends ExternalO2AuthStrategy {

    private static final Log LOG = Log.getLog(YandexO2AuthStrategy.class);

    public YandexO2AuthStrategy(OauthParamsProvider oauthParamsProvider) {
        super(oauthParamsProvider);
    }

    @Override
    public Bundle authenticate(Context mContext, MailAccount account, Bundle options) throws NetworkErrorException {
        // Returns a Bundle with no keys and makes no request, so the caller gets neither a token
        // nor an intent.
        return new Bundle();
    }

    @Override
    OAuthCodeRequestBase createCodeRequest(Context context, MailAccount account, String code, O2AuthApp app, Bundle params) {
        // Throws instead of returning null, so reaching the code step for Yandex fails
        // immediately.
        throw new UnsupportedOperationException("Yandex doesn't support this");
    }
}
