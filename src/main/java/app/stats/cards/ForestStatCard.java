/*
 * Converts a count into a tree-based figure through fixed factors, then picks a unit phrase and
 * plural quantity by how large the figure is. The thresholds match the album and cabbage cards,
 * but this card uses its own strings.
 */
package app.stats.cards;

import android.content.Context;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.stats.StatsFormatter;

public class ForestStatCard extends StatCard {

    private int fallbackResId;

    public ForestStatCard(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    // scales the count by fixed conversion factors into a number of trees
    private double toCarbon(int count) {
        return count * 0.12 * 0.0315 / 58.8;
    }

    @Override
    String getCategory() {
        return "trees";
    }

    @Override
    int getLevelCount() {
        return 5;
    }

    /**
     * The result reaches 0.3 only from count 4667 on, so lower counts return the fallback. For
     * example, 10000 gives 10000 × 0.12 × 0.0315 / 58.8 ≈ 0.643, which selects the "few" phrase
     * with quantity 1.
     */
    @Override
    public String describe(Context context, int count) {

        double units = toCarbon(count);
        int units1000 = (int) Math.round(units);
        String value = StatsFormatter.formatValue(units);

        if (units1000 == 1 && units >= 1.0) {
            value = context.getString(R.string.ga_forest_unit);
            units1000 = 1;
        } else if (units > 0.6 && units < 1.0) {
            value = context.getString(R.string.ga_forest_unit_few);
            units1000 = 1;
        } else if (units > 0.4 && units <= 0.6) {
            value = context.getString(R.string.ga_forest_unit_x);
            units1000 = 2;
        } else if (units >= 0.3 && units <= 0.4) {
            value = context.getString(R.string.album_convert_value_reformat);
            units1000 = 3;
        } else if (units < 0.3) {
            return context.getString(fallbackResId);
        }

        return context.getString(R.string.trees_units_out,
                context.getResources().getQuantityString(R.plurals.ga_forest_template, units1000, value));
    }
}
