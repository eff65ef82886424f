package permissions;

/**
 * Gives the stats screen the gate of its share target: the one instance of
 * {@link sharetarget.CalendarPermissionGate}, which carries both the gate and the target app.
 */
public final class CalendarPermissionGate {

    private CalendarPermissionGate() {
    }

    public static sharetarget.CalendarPermissionGate getInstance() {
        return sharetarget.CalendarPermissionGate.getInstance();
    }
}
