package emailres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int emailActualizationContent = R.layout.emailActualizationContent;
}
