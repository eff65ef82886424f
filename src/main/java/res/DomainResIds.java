package res;

import ru.pelraro.cloud.R;

/** Arrays of the app, by the names its code uses. */
public final class DomainResIds {
    private DomainResIds() {
    }

    public static final int primaryDomains = R.array.primaryDomains;
    public static final int additionalPrimaryDomains = R.array.additionalPrimaryDomains;
    public static final int secondaryDomains = R.array.secondaryDomains;
    public static final int additionalSecondaryDomains = R.array.additionalSecondaryDomains;
    public static final int labelKeys = R.array.labelKeys;
    public static final int labelValues = R.array.labelValues;
}
