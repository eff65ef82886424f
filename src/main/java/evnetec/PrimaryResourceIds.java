/*
 * Holds int resource ids: two fixed numeric constants, where SECOND is FIRST plus one, and two ids
 * copied from the app's R class.
 */
package evnetec;

import ru.pelraro.cloud.R;

public final class PrimaryResourceIds {

    public static final int FIRST = 2132085918;
    public static final int SECOND = 2132085919;

    private PrimaryResourceIds() {
    }

    public static final int SAFE_SAVING_NOTIFICATION_TEXT = R.string.SAFE_SAVING_NOTIFICATION_TEXT;
    public static final int notificationIcon = R.drawable.notificationIcon;
}
