package emailres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int email_actualization_email_set = R.string.email_actualization_email_set;
    public static final int email_actualization_title_phone_binding_phase = R.string.email_actualization_title_phone_binding_phase;
    public static final int email_actualization_title_email_not_set = R.string.email_actualization_title_email_not_set;
    public static final int email_actualization_subtitle_add_phone = R.string.email_actualization_subtitle_add_phone;
    public static final int email_actualization_subtitle_email_set = R.string.email_actualization_subtitle_email_set;
    public static final int email_actualization_subtitle_email_not_set = R.string.email_actualization_subtitle_email_not_set;
    public static final int vk_action_enter = R.string.vk_action_enter;
    public static final int vk_action_confirm = R.string.vk_action_confirm;
    public static final int vk_redefine = R.string.vk_redefine;
}
