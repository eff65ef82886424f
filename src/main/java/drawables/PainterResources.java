package drawables;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class PainterResources {
    private PainterResources() {
    }

    public static final int unlimitedUpload_ic_empty = R.drawable.unlimitedUpload_ic_empty;
}
