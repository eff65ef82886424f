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
    public static final int relationNone = R.string.relationNone;
    public static final int relationSingleMale = R.string.relationSingleMale;
    public static final int relationSingleFemale = R.string.relationSingleFemale;
    public static final int relationDatingMale = R.string.relationDatingMale;
    public static final int relationDatingFemale = R.string.relationDatingFemale;
    public static final int relationEngagedMale = R.string.relationEngagedMale;
    public static final int relationEngagedFemale = R.string.relationEngagedFemale;
    public static final int relationMarriedMale = R.string.relationMarriedMale;
    public static final int relationMarriedFemale = R.string.relationMarriedFemale;
    public static final int relationComplicatedMale = R.string.relationComplicatedMale;
    public static final int relationComplicatedFemale = R.string.relationComplicatedFemale;
    public static final int relationSearchingMale = R.string.relationSearchingMale;
    public static final int relationSearchingFemale = R.string.relationSearchingFemale;
    public static final int relationInLoveMale = R.string.relationInLoveMale;
    public static final int relationInLoveFemale = R.string.relationInLoveFemale;
    public static final int relationCivilUnionMale = R.string.relationCivilUnionMale;
    public static final int relationCivilUnionFemale = R.string.relationCivilUnionFemale;
}
