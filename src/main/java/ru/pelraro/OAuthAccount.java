package ru.pelraro;

/**
 * OAuth client parameters of an external mail provider: the app's client id and secret, the login
 * hint, scope, redirect uri and the provider's authorization and token endpoints.
 */
public class OAuthAccount {
    public final String clientId;
    /** The client secret; secretId is the same value under the name some requests use. */
    public final String clientSecret;
    public final String secretId;
    public final String login;
    public final String scope;
    public final String redirectUri;
    public final String authUrl;
    public final String tokenUrl;

    public OAuthAccount(String clientId, String clientSecret, String login, String scope, String redirectUri,
                        String authUrl, String tokenUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.secretId = clientSecret;
        this.login = login;
        this.scope = scope;
        this.redirectUri = redirectUri;
        this.authUrl = authUrl;
        this.tokenUrl = tokenUrl;
    }
}
