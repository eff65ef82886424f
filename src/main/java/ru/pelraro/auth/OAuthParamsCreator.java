/*
 * Hands out per-service OAuth parameter providers by delegating each call straight to the injected
 * factory. Its Google provider is the factory's web-client one; the factory's other-client
 * provider is not reachable through this class.
 */
package ru.pelraro.auth;

public class OAuthParamsCreator {
    private final OAuthParamsFactory mOAuthParamsFactory;

    public OAuthParamsCreator(OAuthParamsFactory OAuthParamsFactory) {
        mOAuthParamsFactory = OAuthParamsFactory;
    }

    public OauthParamsProvider createGoogleProvider() {
        return mOAuthParamsFactory.getGoogleWebClientProvider();
    }

    public OauthParamsProvider createOutlookProvider() {
        return mOAuthParamsFactory.getOutlookProvider();
    }

    public OauthParamsProvider createYahooProvider() {
        return mOAuthParamsFactory.getYahooProvider();
    }

    public OauthParamsProvider createYandexProvider() {
        return mOAuthParamsFactory.getYandexProvider();
    }

    public OauthParamsProvider createMailProvider() {
        return mOAuthParamsFactory.getMailProvider();
    }

    public OauthParamsProvider createCloudProvider() {
        return mOAuthParamsFactory.getCloudProvider();
    }

    public OauthParamsProvider createCloudTestProvider() {
        return mOAuthParamsFactory.getCloudTestProvider();
    }
}
