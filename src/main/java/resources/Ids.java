package resources;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int toolbar = R.id.toolbar;
    public static final int topFrame = R.id.topFrame;
    public static final int composeView = R.id.composeView;
    public static final int progressBar = R.id.progressBar;
    public static final int bottomFrame = R.id.bottomFrame;
    public static final int webView = R.id.webView;
    public static final int action_disabledEmailDialog_to_otpAuthFragment = R.id.action_disabledEmailDialog_to_otpAuthFragment;
    public static final int phoneTarget = R.id.phoneTarget;
    public static final int emailTarget = R.id.emailTarget;
    public static final int fastLoginButton = R.id.fastLoginButton;
    public static final int authContainer = R.id.authContainer;
    public static final int locationButton = R.id.locationButton;
}
