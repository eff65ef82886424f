package res;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int beforeLabel = R.string.beforeLabel;
    public static final int afterLabel = R.string.afterLabel;
    public static final int success_title = R.string.success_title;
    public static final int success_desc = R.string.success_desc;
    public static final int success_to_cart = R.string.success_to_cart;
    public static final int confirmTitle = R.string.confirmTitle;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int dialogListTitle = R.string.dialogListTitle;
    public static final int clearAllTitle = R.string.clearAllTitle;
    public static final int removeItemTitle = R.string.removeItemTitle;
    public static final int enterCodeError = R.string.enter_code_error;
    public static final int resendCodeTimer = R.string.resendCodeTimer;
    public static final int resendCode = R.string.resendCode;
    public static final int waitTitle = R.string.waitTitle;
    public static final int waitDescription = R.string.waitDescription;
    public static final int allowAccessTitle = R.string.allowAccessTitle;
    public static final int allowAccessDescription = R.string.allowAccessDescription;
    public static final int allowAccessButton = R.string.allowAccessButton;
    public static final int uploadMediaTitle = R.string.uploadMediaTitle;
    public static final int uploadMediaDescription = R.string.uploadMediaDescription;
    public static final int enableAutoUploadButton = R.string.enableAutoUploadButton;
    public static final int addMediaManuallyButton = R.string.addMediaManuallyButton;
    public static final int albumCreate = R.string.albumCreate;
    public static final int albumPeople = R.string.albumPeople;
    public static final int albumVideo = R.string.albumVideo;
    public static final int albumObjects = R.string.albumObjects;
    public static final int albumFavourite = R.string.albumFavourite;
    public static final int albumScreenshots = R.string.albumScreenshots;
    public static final int albumAttractions = R.string.albumAttractions;
    public static final int albumMap = R.string.albumMap;
    public static final int albumControl = R.string.albumControl;
    public static final int albumUntitled = R.string.albumUntitled;
    public static final int leave_group_message = R.string.leave_group_message;
    public static final int leave_group_confirm = R.string.leave_group_confirm;
    public static final int plusBackgroundNight = R.drawable.plusBackgroundNight;
    public static final int plusIconNight = R.drawable.plusIconNight;
    public static final int minusBackgroundNight = R.drawable.minusBackgroundNight;
    public static final int minusIconNight = R.drawable.minusIconNight;
}
