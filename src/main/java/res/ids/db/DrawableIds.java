/*
 * Holds drawable ids as constants: three literal ints and three ids taken from the app's
 * R.drawable class, for use wherever a drawable id is expected.
 */
package res.ids.db;

import ru.pelraro.cloud.R;

public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int drawableA = 2131231432;
    public static final int drawableB = 2131231531;
    public static final int drawableC = 2131232656;

    public static final int cloudPopupBackground = R.drawable.cloudPopupBackground;
    public static final int icBack = R.drawable.ic_back;
    public static final int vkMailIcon = R.drawable.vkMailIcon;
}
