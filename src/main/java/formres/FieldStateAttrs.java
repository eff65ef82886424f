package formres;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class FieldStateAttrs {
    private FieldStateAttrs() {
    }

    public static final int stateError = R.attr.state_error;
    public static final int stateFocused = R.attr.stateFocused;
    public static final int stateActive = R.attr.stateActive;
}
