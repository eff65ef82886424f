/*
 * Microsoft O2 strategy whose host provider is always a fixed HTTPS token endpoint, ignoring
 * context and userData. The token-refresh command is built against that endpoint, using the OAuth
 * parameters the app's provider gives for the account type.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import ru.pelraro.auth.request.OAuthAccessRefresh;
import ru.pelraro.auth.request.OAuthAccessRefreshMicrosoft;
import ru.pelraro.network.HostProvider;

public class MicrosoftOauth2DirectAccessAuthStrategy extends MicrosoftO2AuthStrategy {

    public MicrosoftOauth2DirectAccessAuthStrategy(OauthParamsProvider oauthParamsProvider) {
        super(oauthParamsProvider);
    }

    @Override
    protected HostProvider createHostProvider(Context context, Bundle userData) {
        return new MicrosoftOAuth2TokenRefreshProvider();
    }

    @Override
    protected OAuthAccessRefresh createAuthRefreshCommand(Context context, MailAccount mailAccount, Bundle userData, String authToken, O2AuthApp app) {
        return new OAuthAccessRefreshMicrosoft(context, createHostProvider(context, userData),
                getOauthParamsProvider(app).getParams(mailAccount.type, context), authToken);
    }

    /**
     * Host provider with a fixed URL, no signing, no extra platform parameters and a null user
     * agent.
     */
    static class MicrosoftOAuth2TokenRefreshProvider implements HostProvider {
        /**
         * The same builder instance is returned by every getUrlBuilder call, so anything a caller
         * appends to it persists into later calls on this provider.
         */
        private final Uri.Builder builder = new Uri.Builder();

        public MicrosoftOAuth2TokenRefreshProvider() {
            builder.scheme("https")
                    .authority("login.live.com")
                    .appendPath("oauth20_token.srf");
        }

        @Override
        public Uri.Builder getUrlBuilder() {
            return builder;
        }

        @Override
        public void sign(Uri.Builder builder, HostProvider.RequestSigningParams params) {
        }

        @Override
        public void getPlatformSpecificParams(Uri.Builder builder) {
        }

        @Override
        public String getUserAgent() {
            return null;
        }
    }
}
