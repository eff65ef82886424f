package views;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int V1 = R.id.V1;
    public static final int W1 = R.id.W1;
    public static final int X1 = R.id.X1;
    public static final int Y1 = R.id.Y1;
    public static final int T1 = R.id.T1;
    public static final int allowButton = R.id.giveAccessBtn;
    public static final int skipButton = R.id.skipBtn;
    public static final int autoUploadCheckbox = R.id.autoUploadCb;
    public static final int allow = R.id.giveAccessBtn;
    public static final int skip = R.id.skipBtn;
    public static final int checkConnection = R.id.autoUploadCb;
}
