package ru.pelraro.cloud.utils;

/** Holder of the time unit enum that TimeAmount and the billing period parsers use as Time.Unit. */
public final class Time {
    private Time() {
    }

    public enum Unit {
        DAY,
        WEEK,
        MONTH,
        YEAR;

        public static Unit parse(String unit) {
            // Singular and plural forms are accepted, in any case. A null string throws
            // NullPointerException.
            switch (unit.toLowerCase()) {
                case "days":
                case "day":
                    return DAY;
                case "weeks":
                case "week":
                    return WEEK;
                case "months":
                case "month":
                    return MONTH;
                case "years":
                case "year":
                    return YEAR;
                default:
                    // An unrecognised string is rejected, never mapped to a default unit.
                    throw new IllegalArgumentException("Unknown unit type string: " + unit);
            }
        }

        @Override
        public String toString() {
            // The returned names are the singular lowercase forms, so parse(toString()) gives back the
            // same constant.
            switch (this) {
                case DAY: return "day";
                case WEEK: return "week";
                case MONTH: return "month";
                case YEAR: return "year";
                default: break;
            }
            return "unknown";
        }
    }
}
