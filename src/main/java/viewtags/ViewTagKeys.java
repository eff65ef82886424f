package viewtags;

import ru.pelraro.cloud.R;

/** Keys of the tags the app's code sets on views, by the names its code uses. */
public final class ViewTagKeys {
    private ViewTagKeys() {
    }

    /** The value of a sign-up input that is neither a text field nor a check box. */
    public static final int FIELD_VALUE = R.id.view_tag_field_value;
}
