/*
 * Supplies native payment UI settings: no theme, always enabled, and authorization delegated to a
 * checker fetched once at construction from a lazily created DI component.
 */
package app.billing.config2;

import app.billing4.AuthorizationStatusChecker;

import payment.config.ThemeSettings;

import com.obvator.welritec.paylibnative.api.entity.WelritecNativeTheme;

import themes.ThemeProvider2;

import kotlin.Lazy;

public final class BillingNativeConfig implements ThemeSettings {
    public final AuthorizationStatusChecker featureFlags;

    public BillingNativeConfig(ThemeProvider2 themeProvider) {

        Lazy<ru.rustore.sdk.billingclient.impl.di.a_2> lazy = ru.rustore.sdk.billingclient.impl.di.a_2.d0;
        // The checker is resolved eagerly here, so every isAuthorized() call reuses this same
        // instance.
        this.featureFlags = (AuthorizationStatusChecker) ru.rustore.sdk.billingclient.impl.di.a_2.b_2.a().O_3.getValue();
    }

    @Override
    public final WelritecNativeTheme getTheme() {
        return null;
    }

    @Override
    public final boolean isAuthorized() {
        return this.featureFlags.isAuthorized();
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
