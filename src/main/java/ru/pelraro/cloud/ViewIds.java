package ru.pelraro.cloud;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int sevenYearsGiftImages = R.id.sevenYearsGiftImages;
    public static final int sevenYearsGiftHeaders = R.id.sevenYearsGiftHeaders;
    public static final int sevenYearsGiftDots = R.id.sevenYearsGiftDots;
    public static final int sevenYearsGiftLeft = R.id.sevenYearsGiftLeft;
    public static final int sevenYearsGiftRight = R.id.sevenYearsGiftRight;
    public static final int sevenYearsGiftDetails = R.id.sevenYearsGiftDetails;
    public static final int challengeArrow = R.id.challengeArrow;
    public static final int challengeContent = R.id.challengeContent;
    public static final int sevenYearsChancesHeader = R.id.sevenYearsChancesHeader;
    public static final int sevenYearsChancesImage = R.id.sevenYearsChancesImage;
    public static final int sevenYearsDiscOText = R.id.sevenYearsDiscOText;
    public static final int challengeHeader = R.id.challengeHeader;
    public static final int challengeIcon = R.id.challengeIcon;
    public static final int challengeDone = R.id.challengeDone;
    public static final int challengeHeaderText = R.id.challengeHeaderText;
    public static final int challengeContainer = R.id.challengeContainer;
    public static final int challengeText = R.id.challengeText;
    public static final int sevenYearsChallengeSwitch = R.id.sevenYearsChallengeSwitch;
    public static final int sevenYearsTariffChances = R.id.sevenYearsTariffChances;
    public static final int sevenYearsTariffDiscount = R.id.sevenYearsTariffDiscount;
    public static final int sevenYearsTariffSize = R.id.sevenYearsTariffSize;
    public static final int sevenYearsTariffUnits = R.id.sevenYearsTariffUnits;
    public static final int sevenYearsTariffDuration = R.id.sevenYearsTariffDuration;
    public static final int sevenYearsTariffBuy = R.id.sevenYearsTariffBuy;
    public static final int sevenYearsTariffEconomy = R.id.sevenYearsTariffEconomy;
    public static final int sevenYearsTariffBoughtGroup = R.id.sevenYearsTariffBoughtGroup;
    public static final int sevenYearsTariffBuyGroup = R.id.sevenYearsTariffBuyGroup;
    public static final int sevenYearsTariffBoughtTo = R.id.sevenYearsTariffBoughtTo;
    public static final int sevenYearsTariffBoughtButton = R.id.sevenYearsTariffBoughtButton;
    public static final int sevenYearsBannerTake = R.id.sevenYearsBannerTake;
    public static final int sevenYearsBannerClose = R.id.sevenYearsBannerClose;

    public static final class TariffViewIds {
        private TariffViewIds() {
        }

        public static final int error_simple_icon = R.id.error_simple_icon;
        public static final int error_simple_text = R.id.error_simple_text;
        public static final int error_simple_btn = R.id.error_simple_btn;
        public static final int promo_80gb_activity_close = R.id.promo_80gb_activity_close;
        public static final int error_simple_support_text = R.id.error_simple_support_text;
    }
}
