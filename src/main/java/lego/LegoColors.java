package lego;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class LegoColors {
    private LegoColors() {
    }

    public static final int shadow_color = R.color.shadow_color;
}
