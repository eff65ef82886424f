package attrs;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class AndroidResIds {
    private AndroidResIds() {
    }

    public static final int eduAccent = R.drawable.eduAccent;
    public static final int selectedIconTint = R.drawable.selectedIconTint;
    public static final int defaultAccent = R.id.defaultAccent;
}
