package permissions;

/** The gate of one stats share target (see {@link StatsShareGate}). */
public final class LocationPermissionGate extends StatsShareGate {
    private static final LocationPermissionGate INSTANCE = new LocationPermissionGate();

    private LocationPermissionGate() {
    }

    public static LocationPermissionGate getInstance() {
        return INSTANCE;
    }
}
