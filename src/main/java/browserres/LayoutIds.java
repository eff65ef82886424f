package browserres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int onboardingStepItem = R.layout.onboardingStepItem;
    public static final int onboardingSheet = R.layout.onboardingSheet;
    public static final int trialButtonsVertical = R.layout.trialButtonsVertical;
    public static final int subscribeButtonsVertical = R.layout.subscribeButtonsVertical;
    public static final int buttonsHorizontal = R.layout.buttonsHorizontal;
    public static final int subscriptionSheet = R.layout.subscriptionSheet;
    public static final int communityPickerActivity = R.layout.communityPickerActivity;
    public static final int pickGroupSheet = R.layout.pickGroupSheet;
    public static final int communityPickerItem = R.layout.communityPickerItem;
}
