/*
 * Holds int resource ids: four fixed numeric constants that step by one from FIRST to FOURTH, and
 * two string ids copied from the app's R class.
 */
package prisabex;

import ru.pelraro.cloud.R;

public final class SecondaryResourceIds {

    public static final int FIRST = 2132086758;
    public static final int SECOND = 2132086759;
    public static final int THIRD = 2132086760;
    public static final int FOURTH = 2132086761;

    /**
     * The private constructor means no instance can be made outside the class.
     */
    private SecondaryResourceIds() {
    }

    public static final int albumsSectionTitle = R.string.albumsSectionTitle;
    public static final int configScreenTitle = R.string.configScreenTitle;
}
