package mailid;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] MailIdSocialAuthRecycler = R.styleable.MailIdSocialAuthRecycler;
    public static final int MailIdSocialAuthRecycler_element_vertical_margin = R.styleable.MailIdSocialAuthRecycler_element_vertical_margin;
}
