/*
 * Holds three literal int ids as constants and, next to them, the id of a layout from R.layout.
 */
package res.ids.db;

import ru.pelraro.cloud.R;

public final class StringIds {
    private StringIds() {
    }

    public static final int stringA = 2131624328;
    public static final int stringB = 2131624331;
    public static final int stringC = 2131624425;

    public static final int fragmentBindEmail = R.layout.fragment_bind_email;
}
