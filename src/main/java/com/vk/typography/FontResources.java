package com.vk.typography;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class FontResources {
    private FontResources() {
    }

    public static final int variable = R.font.variable;
    public static final int primaryRegular = R.font.primaryRegular;
    public static final int primaryMedium = R.font.primaryMedium;
    public static final int primarySemiBold = R.font.primarySemiBold;
    public static final int primaryBold = R.font.primaryBold;
    public static final int primaryLight = R.font.primaryLight;
    public static final int primaryHeavy = R.font.primaryHeavy;
    public static final int secondaryRegular = R.font.secondaryRegular;
    public static final int secondaryMedium = R.font.secondaryMedium;
    public static final int secondarySemiBold = R.font.secondarySemiBold;
    public static final int secondaryBold = R.font.secondaryBold;
    public static final int tertiaryRegular = R.font.tertiaryRegular;
    public static final int tertiaryMedium = R.font.tertiaryMedium;
    public static final int tertiarySemiBold = R.font.tertiarySemiBold;
    public static final int tertiaryBold = R.font.tertiaryBold;
    public static final int tertiaryLight = R.font.tertiaryLight;
    public static final int quaternaryRegular = R.font.quaternaryRegular;
    public static final int quaternaryMedium = R.font.quaternaryMedium;
    public static final int quaternarySemiBold = R.font.quaternarySemiBold;
    public static final int quaternaryBold = R.font.quaternaryBold;
    public static final int quaternaryLight = R.font.quaternaryLight;
    public static final int quinaryRegular = R.font.quinaryRegular;
    public static final int quinaryMedium = R.font.quinaryMedium;
    public static final int quinarySemiBold = R.font.quinarySemiBold;
    public static final int quinaryBold = R.font.quinaryBold;
    public static final int quinaryLight = R.font.quinaryLight;
}
