/*
 * Turns the profile JSON body returned by the billing endpoints into a Profile and pushes the
 * results into app settings. parseProfile fills a caller-supplied Profile from limits, space,
 * flags, promo codes, product groups and active plans. It also records whether any subscription is
 * active and removes already-covered products from the offer map. applyProfile is the later step:
 * it copies the parsed limits and flags into AppSettings and then reconciles the plans the app
 * stored as activated. The nested classes are Gson targets for the JSON objects.
 */
package ru.pelraro.cloud.net.billing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import lib.cloud.billing.core.entity.BillingEntity;
import ru.pelraro.id.data.parsers.deserializer.JsonParser;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.billing.Configuration;
import ru.pelraro.cloud.billing.PlanMapper;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.domains.CloudSkuDetailsList;
import ru.pelraro.cloud.billing.repository.SkuDetailsLoader;
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.UInteger64;

public class ProfileParser {

    private ProfileParser() {
    }

    /**
     * Compares the plan ids stored as activated with the profile's active plans. Each stored id
     * found among them is dropped from the stored set and reported to analytics with its SKU
     * details; ids not yet active stay for a later call. For example, stored {a, b} with active
     * {b} reports b and saves {a}.
     */
    private static void trackActivatedPlans(Context context, SkuDetailsLoader skuDetailsLoader, Profile profile) {
        final Set<String> activatedPlans = AppSettings.getInstance().getActivatedPlans();
        // There is nothing to match when either side is empty, so the stored set is left
        // untouched.
        if (activatedPlans.isEmpty() || profile.activePlans.isEmpty()) {
            return;
        }
        try {
            Iterator<String> iter = activatedPlans.iterator();
            while (iter.hasNext()) {
                final String activatedPlan = iter.next();
                if (profile.activePlans.containsKey(activatedPlan)) {
                    // The id is dropped before the analytics work, so it is not reported again
                    // even if that work fails below. The iterator's remove is what allows dropping
                    // it during the loop.
                    iter.remove();
                    try {
                        List<String> ids = new ArrayList<>();
                        ids.add(activatedPlan);
                        // Blocks the calling thread until the loader's future completes. Any
                        // exception from loading or tracking is swallowed by the empty catch, so
                        // one failing plan does not stop the rest.
                        CloudSkuDetailsList skuDetails = (CloudSkuDetailsList) skuDetailsLoader.loadSkuDetails(ids).toFuture().get();
                        CloudSkuDetails extraSkuDetails = skuDetails.findBySku(activatedPlan);
                        Analytics.getInstance().trackSkuDetails(extraSkuDetails);
                        ActivePlan plan = profile.activePlans.get(activatedPlan);

                        Analytics.getInstance().trackPlanActivated(extraSkuDetails.getProductId(),
                                extraSkuDetails.getPrice(),
                                String.valueOf(extraSkuDetails.getPriceMicros()),
                                PlanMapper.map(extraSkuDetails).toString(),
                                profile.promoProductIds.get(activatedPlan));
                    } catch (Exception ignore) {

                    }
                }
            }
        } finally {
            // Saves the trimmed set even when an exception escapes the loop, so removed ids stay
            // removed.
            AppSettings.getInstance().setActivatedPlans(activatedPlans);
        }
    }

    /**
     * Fills profile in place; the caller passes a fresh Profile whose two maps already exist. The
     * getters throw JSONException when user, space, the upload limits, products or active are
     * missing. pro_flags, cloudflags and promocodes are optional and leave the defaults when
     * absent. statusCode is not read here.
     */
    public static void parseProfile(JSONObject profileBody, Profile profile, int statusCode) throws Exception {
        final JSONObject user = profileBody.getJSONObject("user");
        profile.uploadLimit = user.getLong("upload_limit");
        profile.proUploadLimit = user.getLong("pro_upload_limit");
        final JSONObject space = user.getJSONObject("space");
        profile.totalSpace = space.getLong("total");
        profile.usedSpace = space.getLong("used");
        // Without pro_flags all three platform flags stay false, and a single missing key inside
        // it also gives false.
        JSONObject proFlags = user.optJSONObject("pro_flags");
        if (proFlags != null) {
            profile.webEnabled = proFlags.optBoolean("cloud-web", false);
            profile.iosEnabled = proFlags.optBoolean("cloud-ios", false);
            profile.androidEnabled = proFlags.optBoolean("cloud-android", false);
        }

        JSONObject cloudFlags = user.optJSONObject("cloudflags");
        if (cloudFlags != null) {
            // frozen is true only for the integer 1; optInt returns 0 for a missing key, so
            // absence means not frozen.
            profile.frozen = cloudFlags.optInt("frozen") == 1;
        }

        // promoactions stays null when promocodes is absent. Otherwise each key becomes a map key,
        // and its object is parsed with Gson through its string form.
        JSONObject promocodes = profileBody.optJSONObject("promocodes");
        if (promocodes != null) {
            profile.promoactions = new HashMap<>();
            Iterator<String> iterator = promocodes.keys();
            while (iterator.hasNext()) {
                String package_name = iterator.next();
                Promoaction promoaction = JsonParser.fromJson(promocodes.getJSONObject(package_name).toString(), Promoaction.class);
                profile.promoactions.put(package_name, promoaction);
            }
        }
        // This map is always created, even when empty. An entry exists only when the whole
        // services.unlocked.android chain is present; it maps the promocodes key to that android
        // product_id.
        profile.promoProductIds = new HashMap<>();
        if (profile.promoactions != null) {
            for (Map.Entry<String, Promoaction> entry : profile.promoactions.entrySet()) {
                Promoaction promoaction = entry.getValue();
                if (promoaction.services != null && promoaction.services.unlocked != null && promoaction.services.unlocked.android != null) {
                    profile.promoProductIds.put(entry.getKey(), promoaction.services.unlocked.android.product_id);
                }
            }
        }

        final JSONArray products = profileBody.getJSONArray("products");
        // With an empty products array, productGroups stays null rather than becoming a
        // zero-length array, so readers must handle null.
        if (products.length() > 0) {
            profile.productGroups = new ProductGroup[products.length()];
        }
        for (int i = 0; i < products.length(); ++i) {
            String element = products.getJSONObject(i).toString();
            String TAG = " product " + element;
            ProductGroup group = JsonParser.fromJson(element, ProductGroup.class);
            group.toString();
            profile.productGroups[i] = group;
            // Indexes each product id to its group. put returns the previous group when an id
            // repeats, and that aborts the whole parse. group.products must be non-null for this
            // loop.
            for (Product product : group.products) {
                if (profile.productGroupsByProductId.put(product.productId, group) != null) {
                    throw new Exception("Server side configuration is wrong!!!!!");
                }
            }
        }

        final JSONArray activePlans = profileBody.getJSONArray("active");
        for (int i = 0; i < activePlans.length(); i++) {
            String element = activePlans.getJSONObject(i).toString();
            String TAG = "active product " + element;
            ActivePlan plan = JsonParser.fromJson(element, ActivePlan.class);
            // Only plans with status A or C, case-insensitive, are kept, keyed by product id; a
            // later plan with the same id replaces an earlier one.
            if ("A".equalsIgnoreCase(plan.status) || "C".equalsIgnoreCase(plan.status)) {
                profile.activePlans.put(plan.productId, plan);
            }
        }

        // These side effects run during parsing, before applyProfile, and use the filtered map: a
        // single plan with status C already counts as an active subscription.
        AppSettings.getInstance().setHasActiveSubscriptions(!profile.activePlans.isEmpty());
        PelsaTecManager.INSTANCE.updateActivePlans(profile.activePlans.values());

        //removing products from active options because if the user has an active subscription, we dont need to advertise it again
        final Configuration.SubscriptionPlan subscriptionMonth = Configuration.getInstance().getMonthSubscription();
        if (profile.activePlans.containsKey(subscriptionMonth.getProductId())) {
            final Configuration.SubscriptionPlan subscriptionYear = Configuration.getInstance().getYearSubscription();
            profile.productGroupsByProductId.remove(subscriptionYear.getProductId());
        }
        // Same trimming for the TV plans, but matched on alternative product ids. When the TV
        // month plan's alternative id is active, the alternative id of the plan from
        // getYearSubscription is removed. Only productGroupsByProductId changes; productGroups
        // keeps every group.
        final Configuration.SubscriptionPlan subscriptionTvOneMonth = Configuration.getInstance().getTvMonthSubscription();
        if (profile.activePlans.containsKey(subscriptionTvOneMonth.getAlternativeProductId())) {
            final Configuration.SubscriptionPlan subscriptionTvOneYear = Configuration.getInstance().getYearSubscription();
            profile.productGroupsByProductId.remove(subscriptionTvOneYear.getAlternativeProductId());
        }
    }

    /**
     * Copies the parsed values into AppSettings, wrapping each long in UInteger64, and then
     * reconciles the stored activated plans. It belongs after parseProfile on the same Profile,
     * since parsing sets these fields. context is passed on but not read by trackActivatedPlans.
     */
    public static void applyProfile(Context context, SkuDetailsLoader skuDetailsLoader, Profile profile) {
        AppSettings.getInstance().setFrozen(profile.frozen);
        AppSettings.getInstance().setProFlags(profile.webEnabled, profile.androidEnabled, profile.iosEnabled);
        AppSettings.getInstance().setSpace(new UInteger64(profile.usedSpace), new UInteger64(profile.totalSpace));
        AppSettings.getInstance().setUploadLimit(new UInteger64(profile.uploadLimit));
        AppSettings.getInstance().setProUploadLimit(new UInteger64(profile.proUploadLimit));

        trackActivatedPlans(context, skuDetailsLoader, profile);
    }

    /**
     * Gson target for a product's services object: its quota, flag strings and an optional gift;
     * toString builds debug text.
     */
    public static class ProductServices implements BillingEntity {
        public long quota;
        public String[] flags;
        public Gift gift;

        @Override
        public String toString() {
            return "ProductServices{" +
                    "quota=" + quota +
                    "', flags=" + Arrays.toString(flags) +
                    "', gift=" + gift +
                    "'}";
        }
    }

    /**
     * The JSON keys gift_id and gift_interval are mapped onto id and period.
     */
    public static class Gift implements BillingEntity {
        public long quota;
        @SerializedName("gift_id")
        public String id;
        @SerializedName("gift_interval")
        public String period;

        @Override
        public String toString() {
            return "Gift{" +
                    "id='" + id +
                    "', proquotaductId='" + quota +
                    "', period=" + period + "'}";
        }
    }

    /**
     * One purchasable product; prodid maps to productId, which parseProfile uses as the key into
     * productGroupsByProductId.
     */
    public static class Product implements BillingEntity {
        public String period;

        @SerializedName("prodid")
        public String productId;
        public boolean trial;
        public ProductServices services;

        @Override
        public String toString() {
            return "Product{" +
                    "period='" + period +
                    "', productId='" + productId +
                    "', trial=" + trial +
                    "', services=" + services +
                    "}";
        }
    }

    /**
     * A named group of products with a quota; toString tolerates a null products list and appends
     * a comma after each product.
     */
    public static class ProductGroup implements BillingEntity {
        @SerializedName("group_name")
        public String groupName;
        public long quota;
        public List<Product> products;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (int i=0; products != null && i<products.size(); i++) {
                sb.append(products.get(i).toString());
                sb.append(", ");
            }
            return "ProductGroup{" +
                    "groupName='" + groupName +
                    "', products={" + sb.toString() +
                    "}, quota=" + quota +
                    "}";
        }
    }

    /**
     * A subscription from the active array. The JSON keys prodid, expires, transid, type and
     * pgroup are renamed onto these fields, and expires is read as a Date by the shared
     * JsonParser.
     */
    public static class ActivePlan implements Serializable, BillingEntity {
        public long uid;
        @SerializedName("prodid")
        public String productId;
        @SerializedName("expires")
        public Date expireTime;
        public String email;
        @SerializedName("transid")
        public String transactionId;
        @SerializedName("type")
        public String typePlan;
        public String status;
        public long quota;
        @SerializedName("pgroup")
        public String productGroup;

        /**
         * True only for status a or A; a plan with status C is kept as active but reports false
         * here.
         */
        public boolean getAutoRenewing() {
            return "a".equalsIgnoreCase(status);
        }

    }

    /**
     * Promoaction, Services, Unlocked and Android mirror the nested promocodes JSON; parseProfile
     * reads them only as far as services.unlocked.android.product_id, and each level may be null.
     */
    public static class Promoaction implements BillingEntity {
        public Services services;
        public String promocode;
    }

    public static class Services implements BillingEntity {
        public Unlocked unlocked;
    }

    public static class Unlocked implements BillingEntity {
        public Android android;
    }

    public static class Android implements BillingEntity {
        public String product_id;
        public String period;
        public boolean trial;
        public boolean promo;
        public long space;
    }

    /**
     * Result container filled by parseProfile. The two maps are created here and filled in place,
     * while productGroups, promoactions and promoProductIds are assigned during parsing.
     */
    public static class Profile implements Serializable {
        /**
         * Maps a product id to its group for offering. Year plans are removed from it when the
         * matching month plan is active.
         */
        public Map<String, ProductGroup> productGroupsByProductId = new HashMap<>();
        public ProductGroup[] productGroups;
        /**
         * Maps a product id to its plan and holds only plans with status A or C.
         */
        public Map<String, ActivePlan> activePlans = new HashMap<>();
        public long uploadLimit;
        public long totalSpace;
        public long proUploadLimit;
        public long usedSpace;
        public boolean webEnabled;
        public boolean iosEnabled;
        public boolean androidEnabled;
        public boolean frozen;
        public Map<String, Promoaction> promoactions;
        /**
         * Maps a promocodes key to the android product id it unlocks. It supplies the last
         * analytics argument when an activated plan is reported, which is null when there is no
         * entry.
         */
        public Map<String, String> promoProductIds;
    }
}
