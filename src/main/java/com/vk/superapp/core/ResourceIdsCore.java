package com.vk.superapp.core;

import ru.pelraro.cloud.R;

/** Arrays of the app, by the names its code uses. */
public final class ResourceIdsCore {
    private ResourceIdsCore() {
    }

    public static final int monthNames = R.array.monthNames;
}
