package design;

import ru.pelraro.cloud.R;

/** Colour resources of the sign-in buttons, by the names their code uses. */
public final class ButtonColorDefaults {
    private ButtonColorDefaults() {
    }

    /** Text on the light grey Mail button (bg_mail): the primary text colour. */
    public static final int mail_button_text = R.color.text_primary;
}
