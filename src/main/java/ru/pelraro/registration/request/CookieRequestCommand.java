/*
 * Authorization request whose target URL is its own String parameter. getHostProvider wraps the
 * inherited provider so the URL builder starts from that string and adds an oauth2 flag. The user
 * agent, platform parameters and signing still come from the wrapped provider. The inherited
 * getAuthResult turns the reply into an AuthResult.
 */
package ru.pelraro.registration.request;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.auth.OAuthConfig;
import ru.pelraro.auth.request.AuthResult;
import ru.pelraro.auth.request.AuthorizeRequestCommand;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.NetworkCommand;

public class CookieRequestCommand extends AuthorizeRequestCommand<String, AuthResult> {

    public CookieRequestCommand(Context context, String params) {
        super(context, params);
    }

    @Override
    protected HostProvider getHostProvider() {
        // Builds a new wrapper on each call, around whatever provider the superclass returns.
        return new CookieHostProvider(super.getHostProvider(), getParams());
    }

    public CookieRequestCommand(Context context, String params, HostProvider hostProvider) {
        super(context, params, hostProvider);
    }

    @Override
    protected AuthResult onPostExecuteRequest(NetworkCommand.HttpResponse result) throws NetworkCommand.PostExecuteException {
        return getAuthResult(result);
    }

    private static class CookieHostProvider implements HostProvider {
        private final HostProvider mHostProvider;
        private final String mUrl;

        private CookieHostProvider(HostProvider hostProvider, String url) {
            mUrl = url;
            mHostProvider = hostProvider;
        }

        @Override
        public void getPlatformSpecificParams(Uri.Builder builder) {
            mHostProvider.getPlatformSpecificParams(builder);
        }

        @Override
        public Uri.Builder getUrlBuilder() {
            // The URL is re-parsed on every call, so the flag follows the current OAuthConfig.
            // Example: with OAuth enabled, a parameter ending "?a=b" yields "?a=b&oauth2=1"; with
            // it disabled, oauth2=0.
            Uri.Builder uriBuilder = Uri.parse(mUrl).buildUpon();
            uriBuilder.appendQueryParameter("oauth2", String.valueOf(OAuthConfig.getInstance().isOAuthEnabled() ? 1 : 0));
            return uriBuilder;
        }

        @Override
        public String getUserAgent() {
            return mHostProvider.getUserAgent();
        }

        @Override
        public void sign(Uri.Builder builder, HostProvider.RequestSigningParams hostSigner) {
            mHostProvider.sign(builder, hostSigner);
        }
    }
}
