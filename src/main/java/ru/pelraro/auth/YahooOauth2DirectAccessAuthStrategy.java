/*
 * Keeps the Yahoo code-exchange behaviour but swaps its host provider for a fixed one aimed at
 * Yahoo's oauth2/get_token path over HTTPS.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import ru.pelraro.network.HostProvider;

public class YahooOauth2DirectAccessAuthStrategy extends YahooO2AuthStrategy {

    public YahooOauth2DirectAccessAuthStrategy(OauthParamsProvider oauthParamsProvider) {
        super(oauthParamsProvider);
    }

    @Override
    protected HostProvider createHostProvider(Context context, Bundle oauthParams) {
        // A new provider is made on each call and oauthParams are ignored, so the target never
        // depends on the caller's params.
        return new YahooOAuth2TokenRefreshProvider();
    }

    /**
     * Fixed-endpoint HostProvider that adds no signing, no user agent and no platform parameters.
     */
    static class YahooOAuth2TokenRefreshProvider implements HostProvider {

        /**
         * getUrlBuilder returns this single builder each time, so anything a caller appends stays
         * on it for later calls on the same provider.
         */
        private final Uri.Builder builder = new Uri.Builder();

        public YahooOAuth2TokenRefreshProvider() {
            builder.scheme("https").authority("api.login.yahoo.com").appendPath("oauth2").appendPath("get_token");
        }

        @Override
        public Uri.Builder getUrlBuilder() {
            return builder;
        }

        /**
         * Left empty: requests through this provider are sent unsigned.
         */
        @Override
        public void sign(Uri.Builder params, HostProvider.RequestSigningParams signingParams) {

        }

        @Override
        public String getUserAgent() {
            // A null user agent means this provider sets no value of its own.
            return null;
        }

        @Override
        public void getPlatformSpecificParams(Uri.Builder params) {

        }
    }
}
