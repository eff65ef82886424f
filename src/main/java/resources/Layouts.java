package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int r7MenuActivity = R.layout.r7_menu_activity;
    public static final int r7ViewerLayout = R.layout.r7_viewer_layout;
    public static final int fastLoginButton = R.layout.fastLoginButton;
    public static final int jaldeVanButton = R.layout.jaldeVanButton;
    public static final int okAuthButton = R.layout.okAuthButton;
    public static final int fbAuthButton = R.layout.fbAuthButton;
    public static final int gmailAuthButton = R.layout.gmailAuthButton;
    public static final int authTypeDialog = R.layout.authTypeDialog;
    public static final int mail_id_dialog_enter_code = R.layout.mail_id_dialog_enter_code;
    public static final int blockNextStory = R.layout.block_next_story;
}
