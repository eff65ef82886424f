package payment.listeners;

/** A host (viewer activity) whose full-screen state can be read and switched. */
public interface Toggleable {
    boolean isEnabled();

    void setEnabled2(boolean enabled);

    /** Lets Kotlin callers write {@code host.isEnabled = value}. */
    default void setEnabled(boolean enabled) {
        setEnabled2(enabled);
    }
}
