/*
 * Turns a count of days, weeks, months or years into display text built from plural resources.
 * format is formatWithOptions with countOneAsWord off. countHalfYear replaces 180 days or 6 months
 * with one fixed string, and countOneAsWord drops the number for a single week or month. Two
 * amounts are equal when both count and unit match, and hashCode uses the same pair.
 */
package ru.pelraro.cloud.utils;

import android.content.res.Resources;

import app.stats.cards.TimeStatCard;

import java.util.Objects;

public class TimeAmount {

    public final int count;
    public final Time.Unit unit;

    public TimeAmount(int count, Time.Unit unit) {
        this.count = count;
        this.unit = unit;
    }

    public String format(Resources resources, boolean countHalfYear) {
        return formatWithOptions(resources, countHalfYear, false);
    }

    public String formatWithOptions(Resources resources, boolean countHalfYear, boolean countOneAsWord) {
        switch (unit) {
            case DAY:
                if (this.count == 1 && countOneAsWord) {
                        // Uses the same formatQuantity call as the default DAY branch below.
                        return TimeStatCard.formatQuantity(resources, 2131951655, count);
                }
                else if (this.count == 180 && countHalfYear) {
                    return resources.getString(2132086284);
                } else {
                    {return TimeStatCard.formatQuantity(resources, 2131951655, count);}
                }
            case WEEK:
                if (this.count == 1 && countOneAsWord) {
                    return resources.getQuantityString(2131951728, this.count);
                } else {
                    // Puts the number before the plural form, for example count 3 gives "3 "
                    // followed by the plural form for 3.
                    return String.valueOf(this.count) + " " + resources.getQuantityString(2131951728, this.count);
                }
            case MONTH:
                if (this.count == 1 && countOneAsWord) {
                    return resources.getQuantityString(2131951676, this.count);
                } else if (this.count == 6 && countHalfYear) {
                    return resources.getString(2132086284);
                } else {
                    return String.valueOf(this.count) + " " + resources.getQuantityString(2131951676, this.count);
                }
            case YEAR:
                // The number is printed only above 1, so count 1 gives a leading space followed by
                // the singular form, while count 2 gives "2 " followed by the plural.
                return ((this.count > 1 ? String.valueOf(this.count) : "") +
                        " " + resources.getQuantityString(2131951730, this.count));
        }
        // Reached only for a unit value not matched by the four cases.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeAmount timeAmount = (TimeAmount) o;
        return count == timeAmount.count &&
                unit == timeAmount.unit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, unit);
    }

    @Override
    public String toString() {
        // Puts the count directly before the unit's toString with no separator, for example 3 with
        // WEEK gives "3" followed by that unit's text.
        return String.valueOf(count) + unit.toString();
    }
}
