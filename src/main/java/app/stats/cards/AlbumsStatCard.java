/*
 * Turns a count into a localized sentence by dividing it by 60 and picking a unit phrase and
 * plural quantity from the size of the result. Counts below 18 give results under 0.3 and return
 * the caller's fallback string instead.
 */
package app.stats.cards;

import android.content.Context;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.stats.StatsFormatter;

public class AlbumsStatCard extends StatCard {

    private int fallbackResId;

    public AlbumsStatCard(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    private double toUnits(int count) {
        return count / 60.0;
    }

    @Override
    String getCategory() {
        return "albums";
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

        // Results from 1.0 up to just under 1.5 round to 1 and use the single-unit word. Larger
        // results match no branch and keep the formatted number with the rounded quantity: for
        // example, 150 gives 2.5, which rounds to 3.
        if (units1000 == 1 && units >= 1.0) {
            value = context.getString(R.string.album_convert_unit);
            units1000 = 1;
        } else if (units > 0.6 && units < 1.0) {
            value = context.getString(R.string.album_convert_unit);
            units1000 = 1;
        } else if (units > 0.4 && units <= 0.6) {
            value = context.getString(R.string.album_convert_unit_few);
            units1000 = 2;
        } else if (units >= 0.3 && units <= 0.4) {
            value = context.getString(R.string.album_convert_value_reformat);
            units1000 = 3;
        } else if (units < 0.3) {
            return context.getString(fallbackResId);
        }

        return context.getString(R.string.countertext_upgrade_book,
                context.getResources().getQuantityString(R.plurals.album_convert_template, units1000, value));
    }
}
