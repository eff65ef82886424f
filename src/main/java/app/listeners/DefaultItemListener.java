package app.listeners;

/**
 * Singleton default implementation of {@link ItemListener} that silently ignores all invocations.
 */
public class DefaultItemListener implements ItemListener {

    /**
     * Created on first request; access is serialized by the synchronized getter.
     */
    private static DefaultItemListener instance = null;

    private DefaultItemListener() {
        // empty implementation
    }

    /**
     * Returns the shared instance.
     *
     * @return a singleton default {@link ItemListener} instance
     */
    public static synchronized DefaultItemListener getInstance() {
        if (instance == null) {
            instance = new DefaultItemListener();
        }

        return instance;
    }

    @Override
     public void onItem(final Item item) {
    }
}
