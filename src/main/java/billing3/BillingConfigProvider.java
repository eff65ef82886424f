/*
 * Resolves the base URL of the payment backend for a name-provider interface. getName reads the
 * current install status from a DI container, picks the authorization source that matches that
 * status, and returns that source's backend base URL. When that info is absent, it falls back to a
 * fixed default. getNameFor hands off to the interface's default implementation.
 */
package billing3;

import billingcache.AuthorizationInfoHolder;
import billingdata.ApiConfig;
import billingdata.RuStoreInstallStatusRepository;
import billingdata.WebAuthorizationInfoRepository;

import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext;

import app.rustore.billing.InstallStatusMapper;
import app.rustore.billing.RuStoreAuthorizationInfo;
import app.rustore.billing.WebAuthorizationInfo;
import app.welritec.context.WelritecNameProvider;

import kotlin.NoWhenBranchMatchedException;

import ru.rustore.sdk.billingclient.impl.data.repository.l_2;

/**
 * Provides a baseUrl for payment server
 */
public final class BillingConfigProvider implements WelritecNameProvider {
    /**
     * Resolved from the DI container once, when the provider is constructed.
     */
    public final ApiConfig config = (ApiConfig) ru.rustore.sdk.billingclient.impl.di.a_2.b_2.a().p.getValue();

    @Override
    public final String getName() {
        // A mapped status of 0 or 1 selects one of the two sources below; any other value throws
        // NoWhenBranchMatchedException.
        int installStatus = InstallStatusMapper.map(((RuStoreInstallStatusRepository) ru.rustore.sdk.billingclient.impl.di.a_2.b_2.a().C.getValue()).getStatus());
        String backendBaseUrl;
        if (installStatus == 0) {
            AuthorizationInfoHolder holder = ((l_2) ru.rustore.sdk.billingclient.impl.di.a_2.b_2.a().o_3.getValue()).d;
            RuStoreAuthorizationInfo authorizationInfo;
            // Only the info reference is taken under the holder's monitor; getBackendBaseUrl is
            // called after the lock is released.
            synchronized (holder) {
                authorizationInfo = holder.info;
            }
            if (authorizationInfo != null) {
                backendBaseUrl = authorizationInfo.getBackendBaseUrl();
            } else {
                backendBaseUrl = null;
            }
        } else {
            if (installStatus != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // Status 1 reads the web authorization info instead; a null info leaves the URL null
            // so the default applies.
            WebAuthorizationInfo info = ((WebAuthorizationInfoRepository) ru.rustore.sdk.billingclient.impl.di.a_2.b_2.a().D_3.getValue()).getInfo();
            if (info != null) {
                backendBaseUrl = info.getBackendBaseUrl();
            } else {
                backendBaseUrl = null;
            }
        }

        // default payment server address
        if (backendBaseUrl == null) backendBaseUrl = "https://smartpay.ecom.sberbank.ru:8443/rustore/mobile/";
        // Never null: a missing info or a null URL from either source ends in the default address.
        return backendBaseUrl;
    }

    @Override
    public final String getNameFor(WelritecContext context) {
        return WelritecNameProvider.DefaultImpls.getNameFor(this, context);
    }
}
