package res;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class IconRes {
    private IconRes() {
    }

    public static final int actionMoreTitle = R.string.actionMoreTitle;
    public static final int unlike = R.string.unlike;
    public static final int like = R.string.like;
    public static final int copy = R.string.copy;
    public static final int createCollage = R.string.createCollage;
    public static final int removeFromArea = R.string.removeFromArea;
    public static final int remove = R.string.remove;
    public static final int unlink = R.string.unlink;
    public static final int today = R.string.today;
    public static final int yesterday = R.string.yesterday;
}
