package app.billing.resources;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class QuotaColorRes {
    private QuotaColorRes() {
    }

    public static final int GB_32 = R.color.GB_32;
    public static final int GB_64 = R.color.GB_64;
    public static final int GB_128 = R.color.GB_128;
    public static final int GB_256 = R.color.GB_256;
    public static final int GB_512 = R.color.GB_512;
    public static final int TB_1 = R.color.TB_1;
    public static final int UNKNOWN = R.color.UNKNOWN;
}
