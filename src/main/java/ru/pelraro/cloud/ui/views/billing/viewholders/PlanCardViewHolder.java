/*
 * Extends the base card binding with the purchase controls of an unbought plan: a month-style
 * button and a yearly button with prices, and the yearly savings as a percentage and as an amount.
 * The visibility of the savings and the yearly button's style follow A/B parameters. bind first
 * lets the base class set the shared views, then updateState binds the price, shows or hides the
 * period buttons and sets the corner badge, and finally the select-plan click is wired. Taps
 * either start a purchase through BillingLauncher, or forward the plan to BillingActivity and log
 * a click.
 */
package ru.pelraro.cloud.ui.views.billing.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import clicks.ClickAction;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.billing.domains.product.Plan;
import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.billing.domains.product.ProductPeriod;
import ru.pelraro.cloud.ui.views.billing.BillingActivity;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;
import ru.pelraro.cloud.ui.views.billing.BillingLauncher;
import ru.pelraro.cloud.ui.views.billing.ab.ThreeVsOneMonthAB;
import ru.pelraro.cloud.ui.views.billing.ab.YearBtnStyleAB;
import ru.pelraro.cloud.utils.CurrencyFormatter;
import ru.pelraro.cloud.utils.ViewUtils2;

public class PlanCardViewHolder extends BasePlanViewHolder {

    public PlanCardViewHolder(View view) {
        super(view);
    }

    /**
     * A null product yields an empty price instead of failing.
     */
    private String formatPrice(Product product) {
        return product == null
                ? ""
                : CurrencyFormatter.formatSkuPrice(product.getSkuDetails(), true, true);
    }

    /**
     * Scales the month-style price to a year with integer division: periodMonths 1 gives 12
     * payments and 3 gives 4. With a monthly price of 100 and a yearly price of 960 (both in
     * micros), the year costs 1200 and the result is 100 × (1 − 960/1200) = 20, returned as
     * "–20%". A yearly price that is not below the annualized one, or an annualized price that is
     * not positive, returns null. Locale.ENGLISH keeps the digits ASCII.
     */
    @Nullable
    private String discountPercentText(@NonNull Product monthly, @NonNull Product yearly) {
        int perYear = 12 / monthly.getSkuDetails().getPeriodMonths();
        long aYearMicros = perYear * monthly.getSkuDetails().getPriceMicros();
        double percent = aYearMicros > 0
                ? 100 * (1 - yearly.getSkuDetails().getPriceMicros() / (double) aYearMicros)
                : 0;
        if (percent > 0)
            return "–" + String.format(Locale.ENGLISH, "%.0f", percent) + "%";
        else
            return null;
    }

    @Nullable
    private CharSequence savingsText(@NonNull Product monthly, @NonNull Product yearly) {
        // Uses the same annualization as discountPercentText, minus the yearly price: 1200 − 960 =
        // 240 micros. The result is converted to units by CurrencyFormatter, prefixed with a
        // hyphen, formatted in the monthly SKU's currency and given the ruble typeface. No saving
        // returns null.
        int perYear = 12 / monthly.getSkuDetails().getPeriodMonths();
        long aYearMicros = perYear * monthly.getSkuDetails().getPriceMicros()
                            - yearly.getSkuDetails().getPriceMicros();
        if (aYearMicros > 0) {
            long units = CurrencyFormatter.microsToUnits(aYearMicros);
            CharSequence formatted = "-" + CurrencyFormatter.formatCurrencyAmount(rootView.getContext(),
                    units,
                    monthly.getSkuDetails().getCurrencyCode(), true);
            return CurrencyFormatter.applyRubleTypefaceToString(rootView.getContext(), formatted.toString());

        } else {
            return null;
        }
    }

    private void updateBadge(Plan plan, ImageView view) {
        // The 32 GB size is marked popular only while it is not the current plan. An active plan
        // gets the current badge, and every other plan hides the badge but keeps its space.
        if (plan.getLocalPlanInfo().getPlanSizeGB() == 32L && !plan.isActive()) {
            view.setImageResource(R.drawable.ic_badge_popular);
            view.setVisibility(View.VISIBLE);
        } else if (plan.isActive()) {
            view.setImageResource(R.drawable.ic_badge_current);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The click is reported even when the Context is not a BillingActivity and no plan gets
     * selected.
     */
    protected void onPlanSelected(Plan plan) {
        if (rootView.getContext() instanceof BillingActivity) {
            ((BillingActivity) rootView.getContext()).selectPlan(plan);
        }
        BillingAnalyticsHelper.reportClick("tariff_card");
    }

    @Override
    public void bind(Plan plan) {
        // The base binding must run first: it sets the shared views that updateState then adjusts,
        // and the click listener is set last.
        super.bind(plan);
        updateState(plan);
        setupClickListeners(plan);
    }

    @Override
    public String getTitle() {
        // A format with one slot for the date that bindExpiry writes into the expiry line.
        return rootView.getResources().getString(R.string.billing_card_expires);
    }

    public void updateState(Plan plan) {
        bindPrice(plan);
        // Period buttons appear only for a plan that is not active, not pending and not purchased;
        // every other combination hides them along with the discount texts. The price text is
        // bound first in every case, even where bindState has already hidden the price view.
        if (plan.isActive() && !plan.getPurchased()) {
            hideDiscountViews();
        } else if (!plan.isActive() && !plan.isPending()) {
            if (!plan.getPurchased()) {
                showPeriodButtons(plan);
            } else {
                hideDiscountViews();
            }
        } else {
            hideDiscountViews();
        }
        updateBadge(plan, rootView.findViewById(R.id.badgeIV));
    }

    void hideDiscountViews() {
        rootView.findViewById(R.id.btn_monthly).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.btn_annual).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.annualDiscountPercentTV).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.annualDiscountAbsoluteTV).setVisibility(View.INVISIBLE);
    }

    protected void setupClickListeners(Plan plan) {
        rootView.findViewById(R.id.btn_select_plan).setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                onPlanSelected(plan);
            }
        });
    }

    protected void showPeriodButtons(Plan plan) {
        final View monthlyBtn = rootView.findViewById(R.id.btn_monthly);
        final View annualBtn = rootView.findViewById(R.id.btn_annual);

        Context context = monthlyBtn.getContext();

        Product monthlyProduct = plan.getProduct(ProductPeriod.MONTHLY);
        Product monthProduct3 = plan.getProduct(ProductPeriod.MONTH_3);
        final Product annualProduct = plan.getProduct(ProductPeriod.YEARLY);
        // Makes the same three-month-or-monthly choice as BasePlanViewHolder.bind, so the month
        // button buys the product that the card describes.
        final Product clickProduct = (monthProduct3 != null && monthProduct3.isActive()) || (ThreeVsOneMonthAB.isEnabled() && ThreeVsOneMonthAB.getParams().isThreeMonths())
                ? monthProduct3
                : monthlyProduct;

        monthlyBtn.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View view) {
                // The fragment is looked up at tap time and may be null when the Context does not
                // lead to the billing activity.
                BillingLauncher.launchPurchase(clickProduct, false, "month_button", "month_button_list", getBillingFragment());
            }
        });
        annualBtn.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View view) {
                BillingLauncher.launchPurchase(annualProduct, true, "year_button", "year_button_list", getBillingFragment());
            }
        });

        TextView buttonMonthlyTV = (TextView) rootView.findViewById(R.id.buttonMonthlyTV);
        TextView buttonMonthlyPrice = (TextView) rootView.findViewById(R.id.buttonMonthlyPrice);
        TextView buttonAnnualPrice = (TextView) rootView.findViewById(R.id.buttonAnnualPrice);

        // With the experiment off, the month label keeps its layout text.
        if (ThreeVsOneMonthAB.isEnabled()) {
            buttonMonthlyTV.setText(ThreeVsOneMonthAB.getParams().isThreeMonths() ? R.string.billing_month_3 : R.string.billing_month);
        }

        // anyPrice ends true only when both products exist and both the percentage and the
        // absolute saving are positive. It gates the calls that need non-null products and the
        // display of the discount views. For example, a yearly product alone leaves it false.
        boolean anyPrice = false;
        if (clickProduct != null) {
            monthlyBtn.setVisibility(View.VISIBLE);
            buttonMonthlyPrice.setText(CurrencyFormatter.applyRubleTypefaceToString(context, formatPrice(clickProduct)));
            anyPrice = true;
        } else {
            monthlyBtn.setVisibility(View.GONE);
        }
        if (annualProduct != null) {
            annualBtn.setVisibility(View.VISIBLE);
            buttonAnnualPrice.setText(CurrencyFormatter.applyRubleTypefaceToString(context, formatPrice(annualProduct)));
        } else {
            annualBtn.setVisibility(View.GONE);
            // A missing yearly product also hides the savings, since they are measured against it.
            anyPrice = false;
        }

        TextView annualPercent = (TextView) rootView.findViewById(R.id.annualDiscountPercentTV);
        if (anyPrice) {
            String percent = discountPercentText(clickProduct, annualProduct);
            annualPercent.setText(percent);
            anyPrice = percent != null;
        }

        TextView annualAbsolute = (TextView) rootView.findViewById(R.id.annualDiscountAbsoluteTV);
        if (anyPrice) {
            CharSequence absolute = savingsText(clickProduct, annualProduct);
            annualAbsolute.setText(absolute);
            anyPrice = absolute != null;
        }

        // The discount percentage and the discount amount are each shown only when their A/B flag
        // is on, and the yearly button's background depends on the blue-line flag.
        YearBtnStyleAB.Params abParams = YearBtnStyleAB.getParams();
        ViewUtils2.setVisible(annualPercent, anyPrice && abParams.isDiscountPercent());
        ViewUtils2.setVisible(annualAbsolute, anyPrice && abParams.isDiscountPrice());

        annualBtn.setBackground(context.getDrawable(abParams.isBlueLine() ? R.drawable.ab_btn_yearly_background_with_blueline
                : R.drawable.btn_yearly_background));
    }

    protected void bindPrice(Plan plan) {
        TextView priceView = rootView.findViewById(R.id.priceTV);
        setPriceText(priceView, plan.getLocalPlanInfo().getPlanSizeGB(), R.string.billing_fmt_plan_price);
    }
}
