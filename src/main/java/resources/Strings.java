package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int createFolderTitle = R.string.createFolderTitle;
    public static final int folderNameHint = R.string.folderNameHint;
    public static final int createFolderButton = R.string.createFolderButton;
    public static final int callInWaitingPhoneWithHint = R.string.callInWaitingPhoneWithHint;
    public static final int callInWaitingPhoneDescription = R.string.callInWaitingPhoneDescription;
    public static final int messengerRegistrationTitle = R.string.messengerRegistrationTitle;
    public static final int messengerRegistrationSubtitle = R.string.messengerRegistrationSubtitle;
    public static final int birthday_dialog_button = R.string.birthday_dialog_button;
    public static final int birthday_dialog_alt_button = R.string.birthday_dialog_alt_button;
    public static final int child_no_parent_title = R.string.child_no_parent_title;
    public static final int child_no_parent_description = R.string.child_no_parent_description;
    public static final int child_no_parent_login = R.string.child_no_parent_login;
    public static final int child_no_parent_create = R.string.child_no_parent_create;
    public static final int firstNamePlaceholder = R.string.firstNamePlaceholder;
    public static final int lastNamePlaceholder = R.string.lastNamePlaceholder;
    public static final int birthdayPlaceholder = R.string.birthdayPlaceholder;
    public static final int childDateHint = R.string.childDateHint;
    public static final int SPsdk_forward = R.string.SPsdk_forward;
    public static final int yandexHelpTitle = R.string.yandexHelpTitle;
    public static final int yandexHelpHeader = R.string.yandexHelpHeader;
    public static final int yandexHelpDescription = R.string.yandexHelpDescription;
    public static final int goToInstruction = R.string.goToInstruction;
    public static final int goToLogin = R.string.goToLogin;
    public static final int vkBindInLoginTitle = R.string.vkBindInLoginTitle;
    public static final int vkBindInLoginContinue = R.string.vkBindInLoginContinue;
    public static final int vkBindInLoginAnotherWay = R.string.vkBindInLoginAnotherWay;
    public static final int vkBindInLoginBulletFirst = R.string.vkBindInLoginBulletFirst;
    public static final int vkBindInLoginBulletSecond = R.string.vkBindInLoginBulletSecond;
    public static final int vkBindInLoginBulletThird = R.string.vkBindInLoginBulletThird;
    public static final int vkBindInLoginWarningFirst = R.string.vkBindInLoginWarningFirst;
    public static final int vkBindInLoginWarningSecond = R.string.vkBindInLoginWarningSecond;
    public static final int mail_id_dialog_disabled_email_title = R.string.mail_id_dialog_disabled_email_title;
    public static final int mail_id_dialog_disabled_email_message = R.string.mail_id_dialog_disabled_email_message;
    public static final int mail_id_dialog_disabled_email_negative_button = R.string.mail_id_dialog_disabled_email_negative_button;
    public static final int mail_id_dialog_disabled_email_positive_button = R.string.mail_id_dialog_disabled_email_positive_button;
    public static final int phoneButtonText = R.string.phoneButtonText;
    public static final int emailButtonText = R.string.emailButtonText;
    public static final int shareVk = R.string.shareVk;
    public static final int removeFavorite = R.string.removeFavorite;
    public static final int addFavorite = R.string.addFavorite;
    public static final int delete = R.string.delete;
    public static final int albumDeleted = R.string.albumDeleted;
    public static final int objectsGridTitle = R.string.objectsGridTitle;
    public static final int countBadgeOverflow = R.string.countBadgeOverflow;
    public static final int welritec_cards_screen_title = R.string.welritec_cards_screen_title;
    public static final int welritec_cards_screen_payment_title = R.string.welritec_cards_screen_payment_title;
}
