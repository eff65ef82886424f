package sharetarget;

/** A share target app of the stats screen (see {@link ShareTargetApp}). */
public final class ButtonMetrics extends ShareTargetApp {
    private static final ButtonMetrics INSTANCE = new ButtonMetrics();

    private ButtonMetrics() {
    }

    public static ButtonMetrics getInstance() {
        return INSTANCE;
    }
}
