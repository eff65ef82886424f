/*
 * Multiplies the count by 5 and places it in a plural template, where it both selects the form and
 * fills the number. Counts of 9 or less return the fallback string.
 */
package app.stats.cards;

import android.content.Context;

import ru.pelraro.cloud.R;

public class TreesStatCard extends StatCard {

    private int fallbackResId;

    public TreesStatCard(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    private int toTreeCount(int count) {
        return count * 5;
    }

    /**
     * Shares the "trees" category with ForestStatCard, so both build image URIs under the same
     * path segment.
     */
    @Override
    String getCategory() {
        return "trees";
    }

    @Override
    int getLevelCount() {
        return 5;
    }

    @Override
    public String describe(Context context, int count) {
        if (isSmall(count)) {
            return context.getString(fallbackResId);
        }

        int trees = toTreeCount(count);

        return context.getString(
                R.string.countertext_spruce_desk,
                context.getResources().getQuantityString(
                        R.plurals.spruce_desk_template,
                        trees,
                        trees));
    }

    public boolean isSmall(int count) {
        return count <= 9;
    }
}
