/*
 * Returns a constant minimum supported version string of "5".
 */
package ru.pelraro.auth;

public class DefaultAuthConfigProvider implements AuthConfigProvider {
    @Override
    public String getMinSupportedSamsungCustomTabsVersion() {
        return "5";
    }
}
