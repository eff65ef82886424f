package viewids;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int trialTitle = R.id.trialTitle;
    public static final int trialCountText = R.id.trialCountText;
    public static final int trialDescriptionButton = R.id.trialDescriptionButton;
    public static final int trialGetButton = R.id.trialGetButton;
    public static final int trialCloseLayout = R.id.trialCloseLayout;
    public static final int allowButton = R.id.giveAccessBtn;
    public static final int skipButton = R.id.skipBtn;
}
