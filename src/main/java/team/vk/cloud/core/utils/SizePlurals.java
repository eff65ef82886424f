package team.vk.cloud.core.utils;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class SizePlurals {
    private SizePlurals() {
    }

    public static final int bytes = R.plurals.bytes;
}
