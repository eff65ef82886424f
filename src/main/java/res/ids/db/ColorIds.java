/*
 * Holds color ids: three literal int constants plus one color id taken from the app's R class.
 */
package res.ids.db;

import ru.pelraro.cloud.R;

public final class ColorIds {
    private ColorIds() {
    }

    public static final int colorA = 2131100028;
    public static final int colorB = 2131100035;
    public static final int colorC = 2131100038;

    public static final int bindEmailBackground = R.color.bindEmailBackground;
}
