package pn;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int cloud = R.id.cloud;
    public static final int mailId = R.id.mailId;
    public static final int icBack = R.drawable.ic_back;
    public static final int enterCodeIcon = R.drawable.enterCodeIcon;
    public static final int actionIcon = R.drawable.actionIcon;
}
