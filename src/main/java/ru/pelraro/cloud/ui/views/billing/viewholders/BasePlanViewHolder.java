/*
 * Fills one billing plan card from a Plan. bind picks the month-style product and the yearly
 * product, writes the storage size and description, then bindState chooses among the active,
 * pending, purchased and unbought layouts and toggles the shared card views. bindExpiry sets the
 * action button, the trial or discount line and the expiry date, using the subclass's getTitle as
 * the expiry format. Views are looked up afresh from rootView on each call, so the holder keeps no
 * state besides that root. The layout must supply every id read here except typeIconIV and
 * trialPeriodTV, which are null-checked.
 */
package ru.pelraro.cloud.ui.views.billing.viewholders;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import appearance.PlanViewBinder;
import appearance.StorageSizeFormatter;

import dateformat.DateFormatter2;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.domains.ProductType;
import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo;
import ru.pelraro.cloud.billing.domains.product.Plan;
import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.billing.domains.product.ProductPeriod;
import ru.pelraro.cloud.ui.views.billing.BillingActivity;
import ru.pelraro.cloud.ui.views.billing.BillingAdapter;
import ru.pelraro.cloud.ui.views.billing.BillingFragment;
import ru.pelraro.cloud.ui.views.billing.ab.ThreeVsOneMonthAB;
import ru.pelraro.cloud.utils.TimeAmount;

import app.billing.resources.BillingPeriodParserKt;

public abstract class BasePlanViewHolder {

    /**
     * Root of the card layout. Every lookup in this class and in PlanCardViewHolder starts here,
     * and its Context is also the route to the billing activity.
     */
    protected View rootView;

    public BasePlanViewHolder(View view) {
        rootView = view;
    }

    /**
     * A product marked active but lacking an active purchase record makes bindExpiry fail here
     * with an IllegalStateException carrying no message, instead of with a NullPointerException.
     */
    private <T> T requireNonNull(T argument) {
        if (argument == null)
            throw new IllegalStateException();
        else
            return argument;
    }

    /**
     * A trial on the month-style product wins over a discount on the yearly one; with neither, the
     * ribbon is removed from the layout (GONE). Layouts without typeIconIV skip the ribbon
     * entirely.
     */
    private void updateBadgeIcon(Product monthBased, Product yearBased) {
        ImageView iconView = (ImageView) rootView.findViewById(R.id.typeIconIV);
        if (iconView == null) {
            return;
        }

        if (monthBased != null && monthBased.getSkuDetails().getProductType() == ProductType.TRIAL) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_card_ribbon_trial);
        } else if (yearBased != null && yearBased.getSkuDetails().getProductType() == ProductType.DISCOUNT) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_card_ribbon_save_20);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void bind(Plan plan) {
        Product monthly = plan.getProduct(ProductPeriod.MONTHLY);
        Product monthProduct3 = plan.getProduct(ProductPeriod.MONTH_3);
        Product annual = plan.getProduct(ProductPeriod.YEARLY);

        // Uses the three-month product when it is already active, or when the three-vs-one-month
        // experiment is on and asks for three months; otherwise monthly. For example, no
        // three-month product with the experiment off gives monthly.
        // PlanCardViewHolder.showPeriodButtons repeats this choice, so the card state and the
        // month button refer to the same product.
        Product buyable = (monthProduct3 != null && monthProduct3.isActive()) || (ThreeVsOneMonthAB.isEnabled() && ThreeVsOneMonthAB.getParams().isThreeMonths())
                ? monthProduct3
                : monthly;

        LocalPlanInfo localPlanInfo = plan.getLocalPlanInfo();
        bindStorage(localPlanInfo.getPlanSizeGB());
        setDaysText((TextView) rootView.findViewById(R.id.descTV), localPlanInfo.getPlanSizeGB());
        bindState(plan, buyable, annual);
        updateBadgeIcon(buyable, annual);
    }

    protected void bindStorage(long planSizeGB) {
        ImageView cardIcon = rootView.findViewById(R.id.cardIcon);
        TextView gbCount = rootView.findViewById(R.id.gbCount);
        TextView titleTV = rootView.findViewById(R.id.titleTV);
        PlanViewBinder.INSTANCE.bindPlanCard(cardIcon, gbCount, titleTV, planSizeGB);
    }

    /**
     * Reaches the fragment through the view's Context: directly when that Context is the
     * BillingActivity, or one wrapper down when it is a ContextThemeWrapper. Any other Context, or
     * a wrapper over something else, yields null, which callers pass on to BillingLauncher.
     */
    protected BillingFragment getBillingFragment() {
        BillingFragment billingFragment = null;
        if (rootView.getContext() instanceof BillingActivity) {
            billingFragment = ((BillingActivity) rootView.getContext()).getBillingFragment();
        } else if (rootView.getContext() instanceof ContextThemeWrapper) {
            Context managerActivity = ((ContextThemeWrapper) rootView.getContext()).getBaseContext();
            if (managerActivity instanceof BillingActivity) {
                billingFragment = ((BillingActivity)managerActivity).getBillingFragment();
            }
        }
        return billingFragment;
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the button and the date in the layout.
     */
    void hideButtons() {
        rootView.findViewById(R.id.button).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.expires_date).setVisibility(View.INVISIBLE);
    }

    protected void hidePriceText() {
        TextView priceView = rootView.findViewById(R.id.priceTV);
        priceView.setVisibility(View.INVISIBLE);
    }

    void hideAnotherAccountText() {
        TextView anotherAccountText = rootView.findViewById(R.id.anotherAccountInfoTV);
        anotherAccountText.setVisibility(View.INVISIBLE);
    }

    void hideDateLabels() {
        rootView.findViewById(R.id.withoutDateLabel).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.pendingLabel).setVisibility(View.INVISIBLE);
    }

    public abstract String getTitle();

    /**
     * resFmt must be a format string with one slot, which receives the size text from
     * StorageSizeFormatter.
     */
    protected void setPriceText(TextView priceView, long planSizeGB, int resFmt) {
        String storage = StorageSizeFormatter.INSTANCE.formatSizeGb(planSizeGB);
        String priceText = String.format(rootView.getContext().getString(resFmt), storage);
        priceView.setText(priceText);
    }

    protected void setDaysText(TextView descTV, long planSizeGB) {
        // For planSizeGB 32 this builds "32 " followed by the gb resource text, then places that
        // into the placements template.
        String sizeText = planSizeGB + " " + rootView.getContext().getResources().getString(R.string.gb);
        descTV.setText(String.format(descTV.getContext().getString(R.string.billing_fmt_plan_placements), sizeText));
    }

    /**
     * With showExpiry false, the button is shown while the trial line and the date are hidden.
     * With true, the chosen product must also have an active purchase record. At least one of
     * buyable and annual must be non-null.
     */
    void bindExpiry(Plan plan, Product buyable, Product annual, boolean showExpiry) {
        if (buyable == null && annual == null) {
            throw new IllegalStateException("monthly == null && annual == null");
        }
        TextView buttonTV = (TextView) rootView.findViewById(R.id.button);
        buttonTV.setVisibility(View.VISIBLE);
        // A purchase that is no longer active gets the disabled go-to-Google-Play label; every
        // other case offers an enabled cancel button.
        if (plan.getPurchased() && !plan.isActive()) {
            buttonTV.setText(R.string.billing_go_to_google_play);
            buttonTV.setEnabled(false);
        } else {
            buttonTV.setText(R.string.cancel_subscription);
            buttonTV.setEnabled(true);
        }

        // trial / discounts
        TextView trialPeriodView = rootView.findViewById(R.id.trialPeriodTV);
        TextView expiresTV = (TextView) rootView.findViewById(R.id.expires_date);
        if (!showExpiry) {
            if (trialPeriodView != null) {
                trialPeriodView.setVisibility(View.GONE);
            }
            expiresTV.setVisibility(View.INVISIBLE);
            return;
        }

        Date expiresTime;
        CloudSkuDetails skuDetails;
        // The month-style product's dates win when it is active; otherwise the yearly product is
        // expected to hold the active purchase.
        if (buyable != null && buyable.isActive()) {
            expiresTime = requireNonNull(buyable.getActiveProduct()).getProductExpires();
            skuDetails = buyable.getSkuDetails();
        } else {
            expiresTime = requireNonNull(annual.getActiveProduct()).getProductExpires();
            skuDetails = annual.getSkuDetails();
        }

        if (trialPeriodView != null) {
            String text = "";
            // Only trial and discount SKUs get an explanatory line. If the SKU period cannot be
            // parsed, the line stays visible but empty.
            switch (skuDetails.getProductType()) {
                case TRIAL: {
                    TimeAmount timeAmount = BillingPeriodParserKt.parseSkuPeriod(skuDetails);
                    trialPeriodView.setVisibility(View.VISIBLE);
                    if (timeAmount != null) {
                        String period = timeAmount.formatWithOptions(rootView.getResources(), true, true);
                        // The plural form follows timeAmount.count, so counts of 1 and 3 can pick
                        // different then_money_paid wordings in languages that distinguish them.
                        String quantity = rootView.getResources().getQuantityString(R.plurals.then_money_paid, timeAmount.count);
                        String template = rootView.getResources().getString(R.string.trial_period);
                        text = String.format(template, quantity + " " + period);
                    }
                    trialPeriodView.setText(text);
                    break;
                }
                case DISCOUNT: {
                    TimeAmount timeAmount = BillingPeriodParserKt.parseSkuPeriod(skuDetails);
                    trialPeriodView.setVisibility(View.VISIBLE);
                    if (timeAmount != null) {
                        String period = timeAmount.format(rootView.getResources(), true);
                        String quantity = rootView.getResources().getQuantityString(R.plurals.then_money_paid, timeAmount.count);
                        String template = rootView.getResources().getString(R.string.discount_period);
                        // The discount template takes two arguments: the paid-period phrase with a
                        // trailing space, and the SKU's product number as text.
                        text = String.format(template, quantity + " " + period + " ", String.valueOf(skuDetails.getProductNumber()));
                    }
                    trialPeriodView.setText(text);
                    break;
                }
                default:
                    trialPeriodView.setVisibility(View.GONE);
                    break;
            }
        }

        // getTitle must return a format with one slot, which receives the formatted expiry date.
        expiresTV.setText(String.format(getTitle(), DateFormatter2.formatDate(expiresTime)));
        expiresTV.setVisibility(View.VISIBLE);
    }

    void showPlanNameViews() {
        ((TextView)rootView.findViewById(R.id.descTV)).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.priceTV)).setVisibility(View.VISIBLE);
    }

    /**
     * Only CLOUD and GOOGLE set a text; a value outside these two cases leaves the earlier text in
     * place but still shows the label.
     */
    void showAccountLabel(BillingAdapter.ANOTHER_ACCOUNT anotherAccount) {
        TextView anotherAccountText = (TextView) rootView.findViewById(R.id.anotherAccountInfoTV);
        switch (anotherAccount) {
            case CLOUD:
                anotherAccountText.setText(R.string.billing_have_cloud);
                break;
            case GOOGLE:
                anotherAccountText.setText(R.string.billing_have_google);
                break;
        }
        anotherAccountText.setVisibility(View.VISIBLE);
    }

    void showPendingLabels() {
        rootView.findViewById(R.id.withoutDateLabel).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.pendingLabel).setVisibility(View.VISIBLE);
    }

    /**
     * The order of the checks sets precedence: active beats pending, pending beats purchased, and
     * only a plan that is none of these shows the plain name and price views.
     */
    void bindState(Plan plan, Product buyable, Product annual) {
        if (plan.isActive() && plan.getPurchased()
                || plan.isActive()) {
            hideAnotherAccountText();
            hideDateLabels();
            // Active plans get the button, the trial line and the expiry date, while the price,
            // the date labels and the account text are hidden.
            bindExpiry(plan, buyable, annual, true);
            hidePriceText();
        } else if (plan.isActive()) { // never reached: the first branch takes every active plan
            hideButtons();
            showAccountLabel(BillingAdapter.ANOTHER_ACCOUNT.GOOGLE);
            hideDateLabels();
            showPlanNameViews();
        } else if (plan.isPending()) { // pending
            hideButtons();
            hideAnotherAccountText();
            showPendingLabels();
            hidePriceText();
        } else if (plan.getPurchased()) { //cloud
            // A plan that is purchased but not active shows the button without an expiry date,
            // plus the cloud-account label.
            bindExpiry(plan, buyable, annual, false);
            showAccountLabel(BillingAdapter.ANOTHER_ACCOUNT.CLOUD);
            hideDateLabels();
            hidePriceText();
        } else { // plan
            hideButtons();
            hideAnotherAccountText();
            hideDateLabels();
            showPlanNameViews();
        }
    }
}
