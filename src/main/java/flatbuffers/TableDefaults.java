package flatbuffers;

/**
 * Provides a lazily created shared instance.
 */
public abstract class TableDefaults {

    /**
     * Lazy creation is not synchronized, so concurrent first calls may build separate instances.
     */
    private static TableDefaults instance;

    public static TableDefaults getInstance() {
        if (instance == null) {
            instance = new TableDefaultsImpl();
        }

        return instance;
    }
}
