package app.res.ids2;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int dialogReceiveCodeType = R.layout.dialogReceiveCodeType;
    public static final int mailIdDialogGoogleDisabled = R.layout.mail_id_dialog_google_disabled;
    public static final int mailIdDialogNotReceivedCode = R.layout.mail_id_dialog_not_received_code;
    public static final int mailIdDialogError = R.layout.mail_id_dialog_error;
    public static final int mailIdDialogNotFound = R.layout.mail_id_dialog_not_found;
    public static final int dialogCallUi = R.layout.dialogCallUi;
    public static final int dialogBaseTwoOptions = R.layout.dialogBaseTwoOptions;
    public static final int activityMailId = R.layout.activityMailId;
    public static final int emailLayout = R.layout.emailLayout;
    public static final int vkEmailLayout = R.layout.vkEmailLayout;
    public static final int auth_other_bottom_sheet = R.layout.auth_other_bottom_sheet;
    public static final int suggestion_item = R.layout.suggestion_item;
    public static final int fragmentEmailPassword = R.layout.fragmentEmailPassword;
    public static final int mailIdFragmentUserBlocked = R.layout.mail_id_fragment_user_blocked;
    public static final int mail_id_fragment_email_captcha = R.layout.mail_id_fragment_email_captcha;
    public static final int accountList = R.layout.accountList;
    public static final int mail_id_fragment_create_cloud = R.layout.mail_id_fragment_create_cloud;
    public static final int mail_id_fragment_enter_phone = R.layout.mail_id_fragment_enter_phone;
    public static final int mailIdCalluiView = R.layout.mail_id_callui_view;
    public static final int mailIdRoundedIcon = R.layout.mail_id_rounded_icon;
    public static final int mailIdRecyclerItemIconTextArrow = R.layout.mail_id_recycler_item_icon_text_arrow;
    public static final int mail_id_recycler_item_icon_text_arrow = R.layout.mail_id_recycler_item_icon_text_arrow;
    public static final int mailIdRecyclerItemIconTimer = R.layout.mail_id_recycler_item_icon_timer;
    public static final int mail_id_recycler_item_empty_space = R.layout.mail_id_recycler_item_empty_space;
    public static final int mail_id_recycler_item_icon_text = R.layout.mail_id_recycler_item_icon_text;
    public static final int mail_id_recycler_item_title_content = R.layout.mail_id_recycler_item_title_content;
    public static final int mail_id_recycler_item_button = R.layout.mail_id_recycler_item_button;
    public static final int mailIdActivityMain = R.layout.mail_id_activity_main;
    public static final int mailIdFacebookButton = R.layout.mail_id_facebook_button;
    public static final int recyclerItemTitleContent = R.layout.recyclerItemTitleContent;
    public static final int roundedIcon = R.layout.roundedIcon;
    public static final int mailIdFragmentAccountList = R.layout.mail_id_fragment_account_list;
    public static final int vkButton = R.layout.vkButton;
    public static final int mailIdFragmentCreateCloud = R.layout.mail_id_fragment_create_cloud;
    public static final int mailIdDialogBaseTwoOptions = R.layout.mail_id_dialog_base_two_options;
    public static final int viewSetupEmail = R.layout.viewSetupEmail;
    public static final int mailIdDialogReceiveCodeType = R.layout.mail_id_dialog_receive_code_type;
    public static final int mailIdActivityRegistration = R.layout.mail_id_activity_registration;
    public static final int mailIdFragmentEnterEmailCode = R.layout.mail_id_fragment_enter_email_code;
    public static final int toastErrorMessage = R.layout.toastErrorMessage;
    public static final int mailIdDialogCallUi = R.layout.mail_id_dialog_call_ui;
    public static final int mailIdFragmentEmail = R.layout.mail_id_fragment_email;
    public static final int test = R.layout.test;
    public static final int mailIdDialogAuthType = R.layout.mail_id_dialog_auth_type;
    public static final int autoCompleteDropdownItem = R.layout.auto_complete_dropdown_item;
    public static final int viewSocialAuthButton = R.layout.viewSocialAuthButton;
    public static final int mailIdFragmentEmailPassword = R.layout.mail_id_fragment_email_password;
    public static final int authOtherBottomSheet = R.layout.auth_other_bottom_sheet;
    public static final int recyclerItemIconText = R.layout.recyclerItemIconText;
    public static final int jaldeVanDialogButton = R.layout.jaldeVanDialogButton;
    public static final int mailIdFragmentEmailCode = R.layout.mail_id_fragment_email_code;
    public static final int mailIdFragmentEmailWithVkid = R.layout.mail_id_fragment_email_with_vkid;
    public static final int mailIdDialogEnterCode = R.layout.mail_id_dialog_enter_code;
    public static final int recyclerItemOr = R.layout.recyclerItemOr;
    public static final int vkIdSocialAuthFragmentButton = R.layout.vkIdSocialAuthFragmentButton;
    public static final int recyclerItemIconTimer = R.layout.recyclerItemIconTimer;
    public static final int mailIdFragmentEnterPhone = R.layout.mail_id_fragment_enter_phone;
    public static final int fragmentEvsanixAuth = R.layout.fragment_evsanix_auth;
    public static final int mailIdFragmentEmailCaptcha = R.layout.mail_id_fragment_email_captcha;
}
