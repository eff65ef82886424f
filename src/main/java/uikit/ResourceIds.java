package uikit;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int callInWaitingDescription = R.string.callInWaitingDescription;
    public static final int callInWaitingPhone = R.id.callInWaitingPhone;
    public static final int callInWaitingSmsHint = R.string.callInWaitingSmsHint;
    public static final int messengerRegistrationTitle = R.string.messengerRegistrationTitle;
    public static final int messengerRegistrationSubtitle = R.string.messengerRegistrationSubtitle;
}
