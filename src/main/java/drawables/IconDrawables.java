package drawables;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconDrawables {
    private IconDrawables() {
    }

    public static final int legoSpinnerCrossOutline24 = R.drawable.legoSpinnerCrossOutline24;
    public static final int legoSpinnerCrossOutline28 = R.drawable.legoSpinnerCrossOutline28;
    public static final int legoSpinnerCrossOutline32 = R.drawable.legoSpinnerCrossOutline32;
    public static final int legoSpinnerCrossOutline36 = R.drawable.legoSpinnerCrossOutline36;
    public static final int legoSpinnerCrossOutline48 = R.drawable.legoSpinnerCrossOutline48;
    public static final int legoSpinnerCrossOutline56 = R.drawable.legoSpinnerCrossOutline56;
    public static final int legoLiveBadge16 = R.drawable.legoLiveBadge16;
    public static final int liveBadge16 = R.drawable.liveBadge16;
    public static final int legoMoreHorizontal28 = R.drawable.legoMoreHorizontal28;
    public static final int moreHorizontal28 = R.drawable.moreHorizontal28;
    public static final int onlineMobile12 = R.drawable.onlineMobile12;
    public static final int legoPlay12 = R.drawable.legoPlay12;
    public static final int play12 = R.drawable.play12;
    public static final int legoSearchOutline16 = R.drawable.legoSearchOutline16;
    public static final int searchOutline16 = R.drawable.searchOutline16;
    public static final int legoUserCircleOutline28 = R.drawable.legoUserCircleOutline28;
    public static final int userCircleOutline28 = R.drawable.userCircleOutline28;
    public static final int legoUsersOutline28 = R.drawable.legoUsersOutline28;
    public static final int usersOutline28 = R.drawable.usersOutline28;
    public static final int legoVoiceOutline24 = R.drawable.legoVoiceOutline24;
    public static final int voiceOutline24 = R.drawable.voiceOutline24;
    public static final int legoAdd24 = R.drawable.legoAdd24;
    public static final int add24 = R.drawable.add24;
    public static final int legoArrowLeftOutline28 = R.drawable.legoArrowLeftOutline28;
    public static final int arrowLeftOutline28 = R.drawable.arrowLeftOutline28;
    public static final int legoCameraOutline28 = R.drawable.legoCameraOutline28;
    public static final int cameraOutline28 = R.drawable.cameraOutline28;
    public static final int legoCancel24 = R.drawable.legoCancel24;
    public static final int cancel24 = R.drawable.cancel24;
    public static final int legoCancel28 = R.drawable.legoCancel28;
    public static final int cancel28 = R.drawable.cancel28;
    public static final int legoCancelOutline28 = R.drawable.legoCancelOutline28;
    public static final int cancelOutline28 = R.drawable.cancelOutline28;
    public static final int chevron16 = R.drawable.chevron16;
    public static final int chevronCompactRight24 = R.drawable.chevronCompactRight24;
    public static final int legoChevronRight24 = R.drawable.legoChevronRight24;
    public static final int chevronRight24 = R.drawable.chevronRight24;
    public static final int legoDismissDark24 = R.drawable.legoDismissDark24;
    public static final int dismissDark24 = R.drawable.dismissDark24;
    public static final int doneOutline28 = R.drawable.doneOutline28;
    public static final int dropdown16 = R.drawable.dropdown16;
    public static final int errorCircle24 = R.drawable.errorCircle24;
    public static final int legoFilter24 = R.drawable.legoFilter24;
    public static final int filter24 = R.drawable.filter24;
    public static final int illustrationAntennaDark56 = R.drawable.illustrationAntennaDark56;
    public static final int illustrationAntennaLight56 = R.drawable.illustrationAntennaLight56;
    public static final int legoChevronDown24 = R.drawable.legoChevronDown24;
    public static final int legoChevronDown28 = R.drawable.legoChevronDown28;
    public static final int legoChevronLeft28 = R.drawable.legoChevronLeft28;
    public static final int legoCross28 = R.drawable.legoCross28;
    public static final int legoCrossCircleOverlay24 = R.drawable.legoCrossCircleOverlay24;
    public static final int legoCrossOutline20 = R.drawable.legoCrossOutline20;
    public static final int legoOnlineBadge12 = R.drawable.legoOnlineBadge12;
    public static final int legoSearchOutline20 = R.drawable.legoSearchOutline20;
    public static final int legoSpinnerCrossOutline16 = R.drawable.legoSpinnerCrossOutline16;
    public static final int legoSpinnerCrossOutline20 = R.drawable.legoSpinnerCrossOutline20;
}
