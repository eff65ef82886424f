package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class PluralRes {
    private PluralRes() {
    }

    public static final int i_0_generation_left_proposal = R.plurals.i_0_generation_left_proposal;
    public static final int freemiumDescriptionPaid = R.plurals.freemiumDescriptionPaid;
    public static final int freemiumDescriptionFree = R.plurals.freemiumDescriptionFree;
}
