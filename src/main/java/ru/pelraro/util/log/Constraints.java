package ru.pelraro.util.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.util.log.FilteringStrategy.Constraint;
import ru.pelraro.util.log.Formats.ParamFormat;

/**
 * Factories of the log masking constraints. Equal constraints have equal hashes, since the
 * filtering strategies keep one copy of each.
 */
public final class Constraints {
    static final String MASK = "***";

    private Constraints() {
    }

    public static Constraint newRegexpConstraint(String regex, String replacement) {
        return new RegexpConstraint(Pattern.compile(regex), replacement);
    }

    public static Constraint newTextConstraint(String text) {
        return new RegexpConstraint(Pattern.compile(Pattern.quote(text)), MASK);
    }

    public static Constraint newParamNamedConstraint(ParamFormat format) {
        return new ParamNamedConstraint(format, false);
    }

    public static Constraint newConfigurableParamNamedConstraint(ParamFormat format, boolean fullHide) {
        return new ParamNamedConstraint(format, fullHide);
    }

    /**
     * Masks the given value wherever it stands written in one of the formats.
     */
    public static Constraint newFormatViolationConstraint(String value, ParamFormat... formats) {
        List<Constraint> constraints = new ArrayList<>();
        for (ParamFormat format : formats) {
            constraints.add(new RegexpConstraint(
                    Pattern.compile(Pattern.quote(format.getFormattedMsg(value))),
                    Matcher.quoteReplacement(format.getFormattedMsg(MASK))));
        }
        return new GroupConstraint("", constraints);
    }

    /**
     * Applies the field constraints only to lines written under the tag.
     */
    public static Constraint newTaggedFieldsConstraint(String tag, List<Constraint> constraints) {
        return new GroupConstraint(tag, constraints);
    }

    /**
     * Applies the field constraints only to dumps of an object of the tag's class ("Tag{...}").
     */
    public static Constraint newLogBuilderObjectFieldsConstraint(String tag, List<Constraint> constraints) {
        return new GroupConstraint(tag + "{", constraints);
    }

    private static final class RegexpConstraint implements Constraint {
        private final Pattern mPattern;
        private final String mReplacement;

        RegexpConstraint(Pattern pattern, String replacement) {
            mPattern = pattern;
            mReplacement = replacement;
        }

        @Override
        public String apply(String str) {
            return mPattern.matcher(str).replaceAll(mReplacement);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof RegexpConstraint)) {
                return false;
            }
            RegexpConstraint that = (RegexpConstraint) o;
            return mPattern.pattern().equals(that.mPattern.pattern()) && mReplacement.equals(that.mReplacement);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mPattern.pattern(), mReplacement);
        }

        @Override
        public String toString() {
            return "RegexpConstraint{" + mPattern.pattern() + "}";
        }
    }

    /**
     * Finds prefix, value and suffix of the format and replaces the value: fully when fullHide,
     * else keeping its first and last characters.
     */
    private static final class ParamNamedConstraint implements Constraint {
        private final ParamFormat mFormat;
        private final boolean mFullHide;
        private final Pattern mPattern;

        ParamNamedConstraint(ParamFormat format, boolean fullHide) {
            mFormat = format;
            mFullHide = fullHide;
            mPattern = Pattern.compile("(" + format.getPrefix() + ")((?:" + format.getSupportedSymbols()
                    + ")+)" + (format.getSuffix().isEmpty() ? "" : "(?=(?:" + format.getSuffix() + "))"));
        }

        @Override
        public String apply(String str) {
            Matcher matcher = mPattern.matcher(str);
            if (!matcher.find()) {
                return str;
            }
            StringBuffer result = new StringBuffer();
            do {
                matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(1) + mask(matcher.group(2))));
            } while (matcher.find());
            matcher.appendTail(result);
            return result.toString();
        }

        private String mask(String value) {
            if (mFullHide || value.length() <= 2) {
                return MASK;
            }
            return value.charAt(0) + MASK + value.charAt(value.length() - 1);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParamNamedConstraint)) {
                return false;
            }
            ParamNamedConstraint that = (ParamNamedConstraint) o;
            return mFullHide == that.mFullHide && mFormat.equals(that.mFormat);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mFormat, mFullHide);
        }

        @Override
        public String toString() {
            return "ParamNamedConstraint{" + mFormat.getPrefix() + "}";
        }
    }

    private static final class GroupConstraint implements Constraint {
        private final String mMarker;
        private final List<Constraint> mConstraints;

        GroupConstraint(String marker, List<Constraint> constraints) {
            mMarker = marker;
            mConstraints = constraints;
        }

        @Override
        public String apply(String str) {
            if (!str.contains(mMarker)) {
                return str;
            }
            for (Constraint constraint : mConstraints) {
                str = constraint.apply(str);
            }
            return str;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GroupConstraint)) {
                return false;
            }
            GroupConstraint that = (GroupConstraint) o;
            return mMarker.equals(that.mMarker) && mConstraints.equals(that.mConstraints);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mMarker, mConstraints);
        }

        @Override
        public String toString() {
            return "GroupConstraint{" + mMarker + ", " + Arrays.toString(mConstraints.toArray()) + "}";
        }
    }
}
