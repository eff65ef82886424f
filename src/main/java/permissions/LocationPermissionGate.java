package permissions;

/**
 * Gives the stats screen the gate of its share target: the one instance of
 * {@link sharetarget.LocationPermissionGate}, which carries both the gate and the target app.
 */
public final class LocationPermissionGate {

    private LocationPermissionGate() {
    }

    public static sharetarget.LocationPermissionGate getInstance() {
        return sharetarget.LocationPermissionGate.getInstance();
    }
}
