package ru.pelraro.auth;

/**
 * Settings the authenticator takes from the host app (see {@link AuthenticatorConfig}).
 */
public interface AuthConfigProvider {
    String getMinSupportedSamsungCustomTabsVersion();
}
