package com.vk.search;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class SearchStrings {
    private SearchStrings() {
    }

    public static final int sexFemale = R.string.sexFemale;
    public static final int sexMale = R.string.sexMale;
    public static final int ageFrom = R.string.ageFrom;
    public static final int ageTo = R.string.ageTo;
}
