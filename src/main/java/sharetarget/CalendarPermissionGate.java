package sharetarget;

/** A share target app of the stats screen (see {@link ShareTargetApp}). */
public final class CalendarPermissionGate extends ShareTargetApp {
    private static final CalendarPermissionGate INSTANCE = new CalendarPermissionGate();

    private CalendarPermissionGate() {
    }

    public static CalendarPermissionGate getInstance() {
        return INSTANCE;
    }
}
