package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class PaywallPlurals {
    private PaywallPlurals() {
    }

    public static final int selectedCount = R.plurals.selectedCount;
}
