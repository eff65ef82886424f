/*
 * Converts a count into a weight through fixed factors and shows it as grams below one unit and as
 * kilos otherwise. Counts of 9 or less return the fallback string.
 */
package app.stats.cards;

import android.content.Context;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.stats.StatsFormatter;

public class WeightStatCard extends StatCard {

    private int fallbackResId;

    public WeightStatCard(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    @Override
    String getCategory() {
        return "weight";
    }

    @Override
    int getLevelCount() {
        return 4;
    }

    @Override
    public String describe(final Context context, final int count) {
        if (isSmall(count)) {
            return context.getString(fallbackResId);
        }

        double units = count * 0.12 * 0.0315;
        double weight;
        String suffix;

        // Counts up to 264 stay under 1.0. The gram figure is truncated, so 10 gives about 0.0378
        // units, or 37 grams.
        if ((units < 1.0)) {
            weight = units * 1000.0;
            suffix = String.valueOf((int) weight);
            return context.getString(R.string.weight_template,
                    context.getString(R.string.weight_grams, suffix));
        } else {
            // Here the unit value is shown directly, so 500 gives about 1.89 formatted as kilos.
            weight = units;
            suffix = StatsFormatter.formatValue(weight);

            return context.getString(R.string.weight_template,
                    context.getString(R.string.weight_kilo, suffix));
        }
    }

    public boolean isSmall(int count) {
        return count <= 9;
    }
}
