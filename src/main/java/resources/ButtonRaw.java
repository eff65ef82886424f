package resources;

import ru.pelraro.cloud.R;

/** Animations of the buttons, by the names their code uses: the loading spinner. */
public final class ButtonRaw {
    private ButtonRaw() {
    }

    public static final int LOADING = R.raw.animation_spinner;
}
