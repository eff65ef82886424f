package resids;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrRes {
    private AttrRes() {
    }

    public static final int alert_title_text_appearance = R.attr.alert_title_text_appearance;
    public static final int alert_description_text_appearance = R.attr.alert_description_text_appearance;
}
