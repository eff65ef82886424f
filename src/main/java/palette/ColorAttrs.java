package palette;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ColorAttrs {
    private ColorAttrs() {
    }

    public static final int surfaceMax = R.attr.surfaceMax;
}
