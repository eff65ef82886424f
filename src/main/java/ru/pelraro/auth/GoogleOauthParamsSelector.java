/*
 * Picks one of two OAuth parameter providers on every getParams call. When the device can use
 * native sign-in, the web-client provider answers; otherwise the other-client provider does. Both
 * providers are fixed at construction.
 */
package ru.pelraro.auth;

import android.content.Context;

import ru.pelraro.OAuthAccount;

public class GoogleOauthParamsSelector extends OauthParamsProvider {
    private OauthParamsProvider mWebClientParamsProvider;
    private OauthParamsProvider mOtherClientParamsProvider;

    public GoogleOauthParamsSelector(OauthParamsProvider webClientParamsProvider, OauthParamsProvider otherClientParamsProvider) {
        mWebClientParamsProvider = webClientParamsProvider;
        mOtherClientParamsProvider = otherClientParamsProvider;
    }

    @Override
    public OAuthAccount getParams(String accountType, Context context) {
        if (GoogleNativeAuthUtil.canUseNativeSignIn(context)) {
            return mWebClientParamsProvider.getParams(accountType, context);
        }
        return mOtherClientParamsProvider.getParams(accountType, context);
    }
}
