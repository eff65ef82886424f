/*
 * Formats prices for display, mainly in rubles and dollars. formatPrice removes a currency marker
 * and the text RUB from a price string, may drop a zero fraction for simple subscriptions, and
 * appends a symbol. formatSkuPrice and formatPriceValue choose those markers from the SKU's
 * currency. The spannable helpers put the getCurrencyIcon character into text and give it the
 * rub_symbol.ttf typeface through CustomTypefaceSpan, loading that typeface from assets on every
 * call.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Currency;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.ui.widget.CustomTypefaceSpan;

public class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    private static String formatPrice(String priceString, boolean isSimpleSub, String currencyRemove, String currencyAppend) {
        priceString = priceString.replace(currencyRemove, "");
        priceString = priceString.replace("RUB", "");
        boolean needAppendSpace = false;
        // The flag is true only when a comma is third from the end, as in 149,00. It is used only
        // to allow the ,00 removal below.
        if (priceString.length() >= 3 &&
                priceString.charAt(priceString.length() - 3) == ',') {
            needAppendSpace = true;
        }

        // Example: 149,00 with ruble markers and isSimpleSub has its comma third from the end,
        // becomes 149 here, and is returned as 149 ₽. Every branch applies only to simple
        // subscriptions.
        if (isSimpleSub && priceString.contains(",00") && needAppendSpace) {
            priceString = priceString.replace(",00", "");
        } else if (isSimpleSub && priceString.contains(".00")) {
            priceString = priceString.replace(".00", " ");
        } else if (isSimpleSub && priceString.contains(".") && !TextUtils.isEmpty(currencyAppend)) {
            priceString = priceString + " ";
        }

        // Only a ruble symbol gets a separating space here. The dollar suffix brings its own
        // leading space when space is true.
        return currencyAppend.contains("₽") ? priceString + " " + currencyAppend : priceString + currencyAppend;
    }

    private static String formatDetailsPrice(CloudSkuDetails details, boolean isSimpleSub,
                                             String currencyRemove, String currencyAppend) {
        return formatPrice(details.getPrice(), isSimpleSub, currencyRemove, currencyAppend);
    }

    public static String getCurrencyIcon() {
        return "\ue601";
    }

    public static String formatSkuPrice(CloudSkuDetails details, boolean isSimpleSub, boolean space) {
        if (details.isCurrencyRub()) {
            return formatDetailsPrice(details, isSimpleSub, "₽", "₽");
        } else if (details.isCurrencyUSD()) {
            return formatDetailsPrice(details, isSimpleSub, "USD", space ? " $" : "");
        }

        // Other currencies keep their price string with only RUB removed and nothing appended.
        return formatDetailsPrice(details, isSimpleSub, "", "");
    }

    public static String formatPriceValue(String price, CloudSkuDetails details, boolean isSimpleSub, boolean space) {
        if (details.isCurrencyRub()) {
            return formatPrice(price, isSimpleSub, "₽", "₽");
        } else if (details.isCurrencyUSD()) {
            return formatPrice(price, isSimpleSub, "USD", space ? " $" : "");
        }

        return formatPrice(price, isSimpleSub, "", "");
    }

    public static long getIntroPriceUnits(CloudSkuDetails details) {
        // Integer division truncates, so 1990000 micros gives 1 unit.
        return details.getIntroPriceMicros() / 1000000L;
    }

    public static long microsToUnits(long micros) {
        return micros / 1000000L;
    }

    public static long getPriceUnits(CloudSkuDetails details) {
        return details.getPriceMicros() / 1000000L;
    }

    public static CharSequence formatCurrencyAmount(
            @NonNull Context context,
            long unitsValue,
            @NonNull String currencyCode,
            boolean rubleSpannable
    ) {
        // The ruble check ignores case. Without a spannable, rubles come out as, for example, 299
        // ₽.
        if ("RUB".equalsIgnoreCase(currencyCode)) {
            return rubleSpannable ? buildPriceSpannable(context, String.valueOf(unitsValue), null, false) : unitsValue + " ₽";
        }

        // Currency.getInstance throws IllegalArgumentException for a code it does not recognise.
        String currencySymbol = "USD".equalsIgnoreCase(currencyCode) ? "$" : Currency.getInstance(currencyCode).getSymbol();
        return String.valueOf(unitsValue) + " " + currencySymbol;
    }

    public static SpannableStringBuilder buildPriceSpannable(
            @NonNull Context context,
            @NonNull String price,
            @Nullable String period,
            boolean shouldBeRed
    ) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "rub_symbol.ttf");
        String priceStr;
        if (shouldBeRed) {
            String priceTmp = "%s " + getCurrencyIcon();
            priceStr = String.format(period != null ? priceTmp + "/" + period : priceTmp, price);
        } else {
            String priceTmp = "%s " + getCurrencyIcon();
            priceStr = String.format(period != null ? priceTmp + "/" + period : priceTmp, price);
        }

        SpannableStringBuilder spannablePrice = new SpannableStringBuilder(priceStr);
        // The span covers exactly the icon. The format puts the price, one space and then the
        // icon, so for price 299 the icon is at index 4, which is price.length() + 1.
        spannablePrice.setSpan(
                new CustomTypefaceSpan("", typeface),
                price.length() + 1,
                price.length() + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );

        return spannablePrice;
    }

    public static SpannableStringBuilder applyRubleTypeface(
            @NonNull Context context,
            int value,
            @NonNull SpannableStringBuilder spannableString
    ) {
        // A negative index, such as indexOf returns when nothing is found, leaves the text
        // unchanged.
        if (value >= 0) {
            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "rub_symbol.ttf");
            spannableString.setSpan(
                    new CustomTypefaceSpan("", typeface),
                    value, value + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
        }
        return spannableString;
    }

    public static SpannableStringBuilder applyRubleTypefaceAtSymbol(
            @NonNull Context context,
            @NonNull SpannableStringBuilder s
    ) {
        // Styles only the first occurrence of the icon. applyRubleTypefaceToString styles every
        // occurrence.
        return applyRubleTypeface(
                context, s.toString().indexOf(getCurrencyIcon()), s
        );
    }

    public static SpannableStringBuilder applyRubleTypefaceToString(
            @NonNull Context context,
            @NonNull String value
    ) {
        int from = 0, position;
        SpannableStringBuilder s = new SpannableStringBuilder(value);
        // Each pass styles the icon found from one past the previous match. The final pass gets
        // -1, which applyRubleTypeface skips, and the loop ends.
        do {
            position = value.indexOf(getCurrencyIcon(), from);
            from = position + 1;
            s = applyRubleTypeface(context, position, s);
        } while (position >= 0);

        return s;
    }
}
