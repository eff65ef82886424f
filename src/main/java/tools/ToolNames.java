package tools;

import ru.pelraro.cloud.R;

/** Raw resources of the app, by the names its code uses. */
public final class ToolNames {
    private ToolNames() {
    }

    public static final int ambient = R.raw.ambient;
    public static final int vignette = R.raw.vignette;
    public static final int curves = R.raw.curves;
    public static final int whiteBalance = R.raw.whiteBalance;
    public static final int sampleFilter3 = R.raw.sampleFilter3;
    public static final int sampleFilter2 = R.raw.sampleFilter2;
    public static final int autoLevels = R.raw.autoLevels;
    public static final int exposure = R.raw.exposure;
    public static final int detail = R.raw.detail;
    public static final int saturation = R.raw.saturation;
    public static final int sampleFilter4 = R.raw.sampleFilter4;
    public static final int sharpen = R.raw.sharpen;
    public static final int grain = R.raw.grain;
    public static final int mask = R.raw.mask;
}
