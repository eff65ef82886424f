/*
 * Follows the same Google flow as its parent, except that createHostProvider returns a fixed
 * provider for Google's OAuth2 endpoint instead of the inherited one.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import ru.pelraro.network.HostProvider;

public class GoogleOauth2DirectAccessAuthStrategy extends GoogleO2AuthStrategy {

    public GoogleOauth2DirectAccessAuthStrategy(OauthParamsProvider oauthParamsProvider) {
        super(oauthParamsProvider);
    }

    /**
     * Each call makes a new provider, so builders are not shared between requests.
     */
    @Override
    protected HostProvider createHostProvider(Context context, Bundle options) {
        return new GoogleOAuth2TokenRefreshProvider();
    }

    /**
     * Builds on an https base at Google's accounts host with the path o/oauth2. It adds no
     * platform parameters, does no signing and reports a null user agent.
     */
    static class GoogleOAuth2TokenRefreshProvider implements HostProvider {
        private final Uri.Builder builder = new Uri.Builder();

        public GoogleOAuth2TokenRefreshProvider() {
            builder.scheme("https")
                    .authority("accounts.google.com")
                    .appendPath("o")
                    .appendPath("oauth2");
        }

        /**
         * Returns this one builder rather than a copy, so any path a caller appends stays on it
         * for later calls on the same provider.
         */
        @Override
        public Uri.Builder getUrlBuilder() {
            return builder;
        }

        @Override
        public void getPlatformSpecificParams(Uri.Builder urlBuilder) {

        }

        @Override
        public void sign(Uri.Builder urlBuilder, HostProvider.RequestSigningParams params) {

        }

        @Override
        public String getUserAgent() {
            return null;
        }
    }

}
