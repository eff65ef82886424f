/*
 * Turns a billing deep link into a tariff screen or a billing request. The constructor passes two
 * string resources to BaseDeepLink. openInMainActivity reads the product id from the link and
 * reports it to analytics, together with whether it is a promo tariff. It then hands the id to
 * openTariff, which routes on three things: whether an id is present, whether billing is
 * available, and whether the id is a promo tariff.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink;

import android.content.Context;
import android.net.Uri;

import app.galnerel.PromoTariffChecker;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.billing.BillingRequest;
import ru.pelraro.cloud.ui.views.MainActivity;

public class BillingDeepLinkHandler extends BaseDeepLink {

    private final Billing billing;
    private final BillingBoot billingBoot;

    public BillingDeepLinkHandler(Context context, Billing billing, BillingBoot billingBoot) {
        super(context.getString(2132085107),
                context.getString(R.string.outer_billing_deep_link_prefix));

        this.billing = billing;
        this.billingBoot = billingBoot;
    }

    /**
     * Reads "web_product" when billing is available and "android_product" otherwise; a null Uri or
     * a missing parameter gives null.
     */
    private String getProductParameter(Uri data, boolean isBillingAvailable) {
       if (isBillingAvailable) {
            return data != null ? data.getQueryParameter("web_product") : null;
       }
       return data != null ? data.getQueryParameter("android_product") : null;
    }

    /**
     * True only when PromoTariffChecker.isPromoTariff accepts the product parameter chosen for the
     * current billing availability; here its result feeds only the analytics call.
     */
    private boolean hasProduct(Uri data, boolean isBillingAvailable) {
        String product = getProductParameter(data, isBillingAvailable);
        return PromoTariffChecker.isPromoTariff(product);
    }

    /**
     * Four outcomes. No id opens the default billing request. With billing available, the id opens
     * directly in the activity. Otherwise a promo id goes to CloudServiceHelper.renameFolder, and
     * any other id becomes an OpenTariffRequest. Every route uses the source "deep_link_tariff",
     * and the method returns true in every case, so the link always counts as handled.
     */
    public static boolean openTariff(MainActivity activity,
                                     String iapPid,
                                     BillingBoot billingBoot,
                                     boolean isBillingAvailable) {
        if (iapPid == null) {
            billingBoot.handleBillingRequest(new BillingRequest.DefaultBillingRequest(activity,
                    "none",
                    "deep_link_tariff",
                    false,
                    true,
                    ""));
        } else {
            if (isBillingAvailable) {
                activity.openDeeplinkTariff(iapPid, "deep_link_tariff");
            } else {
                if (PromoTariffChecker.isPromoTariff(iapPid)) {
                    CloudServiceHelper.renameFolder(iapPid, "deep_link_tariff");
                } else {
                    billingBoot.handleBillingRequest(new BillingRequest.OpenTariffRequest(activity,
                            "none",
                            "deep_link_tariff",
                            iapPid,
                            true,
                            ""));
                }
            }
        }
        return true;
    }


    @Override
    protected boolean openInMainActivity(Uri data, MainActivity activity, boolean isBillingAvailable) {
        // Billing availability is read from the injected Billing each time it is needed, for the
        // analytics call and for the tariff routing alike.
        Analytics.trackDeepLinkPromo(getProductParameter(data, billing.isBillingAvailable()), hasProduct(data, billing.isBillingAvailable()));
        return openTariff(activity, getProductParameter(data, billing.isBillingAvailable()), billingBoot, billing.isBillingAvailable());
    }
}
