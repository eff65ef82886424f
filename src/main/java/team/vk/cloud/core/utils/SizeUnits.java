package team.vk.cloud.core.utils;

import ru.pelraro.cloud.R;

/** Size unit labels of the app, by the names its code uses (the ids FileSizeFormatter shows per step). */
public final class SizeUnits {
    private SizeUnits() {
    }

    public static final int kilobytes = R.string.unitStringId_114f;
    public static final int megabytes = R.string.thirdResId;
    public static final int gigabytes = R.string.unitStringId;
    public static final int terabytes = R.string.fourthResId;
}
