package permissions;

/** The gate of one stats share target (see {@link StatsShareGate}). */
public final class CalendarPermissionGate extends StatsShareGate {
    private static final CalendarPermissionGate INSTANCE = new CalendarPermissionGate();

    private CalendarPermissionGate() {
    }

    public static CalendarPermissionGate getInstance() {
        return INSTANCE;
    }
}
