package app.resourceids;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int selectionToggle = R.id.selectionToggle;
}
