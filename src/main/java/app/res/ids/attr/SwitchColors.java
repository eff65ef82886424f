package app.res.ids.attr;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class SwitchColors {
    private SwitchColors() {
    }

    public static final int switchEnabled = R.color.switchEnabled;
    public static final int switchPressed = R.color.switchPressed;
    public static final int switchDisabled = R.color.switchDisabled;
}
