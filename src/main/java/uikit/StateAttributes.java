package uikit;

import ru.pelraro.cloud.R;

/** Drawable-state attributes of the app's views, by the names their code uses. */
public final class StateAttributes {
    private StateAttributes() {
    }

    public static final int HIGHLIGHTED = R.attr.state_highlighted;
}
