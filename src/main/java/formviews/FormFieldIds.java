package formviews;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class FormFieldIds {
    private FormFieldIds() {
    }

    public static final int inputContainer = R.id.inputContainer;
    public static final int header = R.id.header;
    public static final int headerTitle = R.id.headerTitle;
    public static final int activeEndButton = R.id.activeEndButton;
}
