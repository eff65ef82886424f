package DatePickerResources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class LabelResources {
    private LabelResources() {
    }

    public static final int filter_not_selected = R.string.filter_not_selected;
}
