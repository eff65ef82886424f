/*
 * Describes a count with one of two comparison sentences, chosen at random with equal odds. It
 * divides by 60,000 or 180,000 and shows the result times 100. Counts of 100 or less return the
 * fallback string.
 */
package app.stats.cards;

import android.content.Context;

import java.util.Random;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.stats.StatsFormatter;

public class DurationStatCard extends StatCard {

    private int fallbackResId;

    public DurationStatCard(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    /**
     * Shares the "albums" category with AlbumsStatCard, so both build image URIs under the same
     * path segment.
     */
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
        if (isSmall(count)) {
            return context.getString(fallbackResId);
        }

        int resId;
        double value;

        // A new Random is created on each call, so the same count can give different sentences.
        Random rnd = new Random();
        if (rnd.nextInt(2) == 0) {
            resId = R.string.album_press;
            value = count / 60_000.0;
        } else {
            resId = R.string.uranium_press;
            value = count / 180_000.0;
        }

        return context.getString(resId, StatsFormatter.roundUp(value * 100.0, 2));
    }

    public boolean isSmall(int count) {
        return count <= 100;
    }
}
