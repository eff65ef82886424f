/*
 * Scales a count by 0.0315/100 and chooses a cabbage unit phrase and plural quantity from the
 * result's size. It falls back to the caller's string when the result is below 0.3.
 */
package app.stats.cards;

import android.content.Context;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.stats.StatsFormatter;

public class GaStatCard extends StatCard {

    private int fallbackResId;

    public GaStatCard(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    /**
     * This works out to count × 0.000315, so counts up to 952 give less than 0.3 and take the
     * fallback.
     */
    private double toUnits(int count) {
        return (count * 0.0315 / 100d);
    }

    @Override
    String getCategory() {
        return "ga";
    }

    @Override
    int getLevelCount() {
        return 4;
    }

    @Override
    public String describe(Context context, int count) {
        double units = toUnits(count);
        int units1000 = (int) Math.round(units);
        String value = StatsFormatter.formatValue(units);

        // For example, 2000 gives 0.63, which selects the single-unit word with quantity 1, and
        // 1500 gives about 0.47, which selects the "few" word with quantity 2.
        if (units1000 == 1 && units >= 1.0) {
            value = context.getString(R.string.ga_cabbage_unit);
            units1000 = 1;
        } else if (units > 0.6 && units < 1.0) {
            value = context.getString(R.string.ga_cabbage_unit);
            units1000 = 1;
        } else if (units > 0.4 && units <= 0.6) {
            value = context.getString(R.string.ga_cabbage_unit_few);
            units1000 = 2;
        } else if (units >= 0.3 && units <= 0.4) {
            value = context.getString(R.string.album_convert_value_reformat);
            units1000 = 3;
        } else if (units < 0.3) {
            return context.getString(fallbackResId);
        }

        return context.getString(R.string.countertext_gardening,
                context.getResources().getQuantityString(R.plurals.ga_cabbage_template, units1000, value));
    }
}
