package ids;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int privacyButton = R.id.privacyButton;
    public static final int descriptionText = R.id.descriptionText;
    public static final int titleText = R.id.titleText;
    public static final int acceptButton = R.id.acceptButton;
    public static final int eulaButton = R.id.eulaButton;
    public static final int gridList = R.id.gridList;
    public static final int viewPager = R.id.viewPager;
    public static final int motionLayout = R.id.motionLayout;
    public static final int dialog_share_link_invite_input = R.id.dialog_share_link_invite_input;
    public static final int dialog_share_link_invite_flex_block = R.id.dialog_share_link_invite_flex_block;
    public static final int dialog_share_link_invite_send = R.id.dialog_share_link_invite_send;
    public static final int dialog_share_link_invite_action_button = R.id.dialog_share_link_invite_action_button;
    public static final int dialog_share_link_invite_input_access = R.id.dialog_share_link_invite_input_access;
    public static final int imageviewer_page_image = R.id.imageviewer_page_image;
    public static final int error_area = R.id.error_area;
    public static final int progress_area = R.id.progress_area;
    public static final int imageviewer_page_toggle = R.id.imageviewer_page_toggle;
    public static final int imageviewer_page_coordinator = R.id.imageviewer_page_coordinator;
    public static final int imageviewer_page_awesomes_button = R.id.imageviewer_page_awesomes_button;
    public static final int rootContainer = R.id.rootContainer;
    public static final int topContainer = R.id.topContainer;
    public static final int bottomContainer = R.id.bottomContainer;
    public static final int leftContainer = R.id.leftContainer;
    public static final int rightContainer = R.id.rightContainer;
    public static final int errorMenuButton = R.id.errorMenuButton;
    public static final int fragmentContainer = R.id.fragmentContainer;
}
