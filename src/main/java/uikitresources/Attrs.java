package uikitresources;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class Attrs {
    private Attrs() {
    }

    public static final int STATE_ERROR = R.attr.state_error;
}
