/*
 * Reads the count as seconds and picks one of four sentence templates at random. It then scales
 * the count and spells the result out as days, hours, minutes and seconds joined with commas and a
 * localized "and". Counts of 9 or less fall back to the caller's string.
 */
package app.stats.cards;

import android.content.Context;
import android.content.res.Resources;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.R;

public class TimeStatCard extends StatCard {

    private int fallbackResId;

    public TimeStatCard(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    /**
     * Seconds per unit, which makes the breakdown below treat the scaled value as seconds.
     */
    private static final long MINUTE_SECONDS = TimeUnit.MINUTES.toSeconds(1);
    private static final long HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    private static final long DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);

    @Override
    String getCategory() {
        return "time";
    }

    @Override
    int getLevelCount() {
        return 4;
    }

    private static String formatUnits(Context c, int resId, int value) {
        return formatQuantity(c.getResources(), resId, value);
    }

    /**
     * The same number both selects the plural form and fills the format argument.
     */
    public static String formatQuantity(Resources res, int i, int quantY) {
        return res.getQuantityString(i, quantY, quantY);
    }

    @Override
    public String describe(final Context context, final int count) {
        if (isSmall(count)) {
            return context.getString(fallbackResId);
        }

        // Template 2 divides the count by 25, and every other template doubles it.
        int messageBody = new Random().nextInt(4);
        long transformed = (messageBody == 2) ? count / 25 : 2 * count;

        // Counts 10 to 24 give 0 when divided by 25 and take the fallback here.
        if (transformed <= 0) {
            return context.getString(fallbackResId);
        }

        StringBuilder result = new StringBuilder();

        // Example: 90061 = 86400 + 3600 + 60 + 1 splits into 1 day, 1 hour, 1 minute and 1 second.
        int days = (int) (transformed / DAY_SECONDS);
        int hours = (int) (transformed % DAY_SECONDS / HOUR_SECONDS);
        int minutes = (int) (transformed % DAY_SECONDS % HOUR_SECONDS / MINUTE_SECONDS);
        int seconds = (int) (transformed % DAY_SECONDS % HOUR_SECONDS % MINUTE_SECONDS);

        String andStr = " " + context.getString(R.string.time_and) + " ";
        String comma = ", ";
        String glue;

        // Days come first, so nothing is in the buffer yet and no separator is added.
        if (days > 0) {
            result.append(result.length() > 0 ? comma : "");
            result.append(formatUnits(context, R.plurals.left_units_d_output, days));
        }

        if (hours > 0) {
            // The last non-zero part is joined with "and" and earlier ones with commas, so 3660
            // reads "1 hour and 1 minute".
            glue = (minutes == 0 && seconds == 0) ? andStr : comma;
            result.append(result.length() > 0 ? glue : "");
            result.append(formatUnits(context, R.plurals.left_units_h_output, hours));
        }

        if (minutes > 0) {
            glue = (seconds == 0) ? andStr : comma;
            result.append(result.length() > 0 ? glue : "");
            result.append(formatUnits(context, R.plurals.left_units_m_output, minutes));
        }

        if (seconds > 0) {
            result.append(result.length() > 0 ? andStr : "");
            result.append(formatUnits(context, R.plurals.left_units_s_output, seconds));
        }

        switch (messageBody) {
            case 0:
                return context.getString(R.string.countertext_code, result.toString());
            case 1:
                return context.getString(R.string.countertext_mail, result.toString());
            case 2:
                return context.getString(R.string.countertext_film, result.toString());
            case 3:
            default:
                // This uses the raw count rather than the scaled value. Above 2874 the built
                // duration text is dropped, and 6000 becomes 2 cartoons. At 2874 or less, template
                // 3 reuses the code sentence.
                int cartoonCount = count / (60 * 47 + 54);
                if (count > 60 * 47 + 54) {
                    String cartoonCountStr = formatUnits(context, R.plurals.cartoon_time_template, cartoonCount);
                    return context.getString(R.string.countertext_cartoon, cartoonCountStr);
                }

                return context.getString(R.string.countertext_code, result.toString());
        }
    }

    public boolean isSmall(int count) {
        return count <= 9;
    }
}
