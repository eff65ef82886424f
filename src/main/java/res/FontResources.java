package res;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class FontResources {
    private FontResources() {
    }

    public static final int mailFirst = R.font.mailFirst;
    public static final int mailSecond = R.font.mailSecond;
    public static final int mailThird = R.font.mailThird;
    public static final int mailFourth = R.font.mailFourth;
    public static final int mailFifth = R.font.mailFifth;
}
