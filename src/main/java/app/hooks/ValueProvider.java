package app.hooks;

/**
 * Value-supplier functional interface.
 */
public interface ValueProvider {
    /**
     * Supplies an integer result.
     *
     * @return the integer value
     */
    int getValue();
}
