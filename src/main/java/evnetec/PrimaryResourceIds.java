package evnetec;

/**
 * Holds two adjacent int resource ids; the values must match the generated resource table.
 */
public final class PrimaryResourceIds {

    public static final int FIRST = 2132085918;
    public static final int SECOND = 2132085919;

    private PrimaryResourceIds() {
    }

}
