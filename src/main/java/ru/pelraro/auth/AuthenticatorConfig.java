/*
 * Holds one process-wide AuthenticatorConfig that pairs an OAuthParamsCreator with an
 * AuthConfigProvider. Either init overload must run before getInstance, and any later init call
 * replaces the held instance.
 */
package ru.pelraro.auth;

public class AuthenticatorConfig {

    /**
     * Stays null until an init call; getInstance reads it without synchronization.
     */
    private static AuthenticatorConfig sInstance;

    private OAuthParamsCreator mOAuthParamsCreator;
    private AuthConfigProvider mAuthConfigProvider;

    private AuthenticatorConfig(OAuthParamsCreator creator, AuthConfigProvider configProvider) {
        mOAuthParamsCreator = creator;
        mAuthConfigProvider = configProvider;
    }

    public static void init(OAuthParamsCreator creator, AuthConfigProvider configProvider) {
        sInstance = new AuthenticatorConfig(creator, configProvider);
    }

    /**
     * Uses DefaultAuthConfigProvider when the caller has no provider of its own.
     */
    public static void init(OAuthParamsCreator creator) {
        sInstance = new AuthenticatorConfig(creator, new DefaultAuthConfigProvider());
    }

    public static AuthenticatorConfig getInstance() {
        // Throws rather than returning null, so a missing init call fails at its first use.
        if (sInstance == null) {
            throw new IllegalStateException("You must call init() first");
        }
        return sInstance;
    }

    public OAuthParamsCreator getOAuthParamsCreator() {
        return mOAuthParamsCreator;
    }

    /**
     * Returns whatever the configured provider reports; the value is not cached here.
     */
    public String getMinSupportedSBrowserVersion() {
        return mAuthConfigProvider.getMinSupportedSamsungCustomTabsVersion();
    }
}
