package browser;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Backgrounds {
    private Backgrounds() {
    }

    public static final int textContent = R.drawable.textContent;
}
