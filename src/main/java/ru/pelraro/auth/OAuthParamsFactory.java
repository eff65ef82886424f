/*
 * Supplies one OAuth parameter provider per service, with separate Google web-client and
 * other-client providers and a test variant of the cloud provider.
 */
package ru.pelraro.auth;

public interface OAuthParamsFactory {
    OauthParamsProvider getGoogleWebClientProvider();

    OauthParamsProvider getGoogleOtherClientProvider();

    OauthParamsProvider getOutlookProvider();

    OauthParamsProvider getYahooProvider();

    OauthParamsProvider getYandexProvider();

    OauthParamsProvider getMailProvider();

    OauthParamsProvider getCloudProvider();

    OauthParamsProvider getCloudTestProvider();
}
