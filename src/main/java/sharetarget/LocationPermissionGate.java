package sharetarget;

/** A share target app of the stats screen (see {@link ShareTargetApp}). */
public final class LocationPermissionGate extends ShareTargetApp {
    private static final LocationPermissionGate INSTANCE = new LocationPermissionGate();

    private LocationPermissionGate() {
    }

    public static LocationPermissionGate getInstance() {
        return INSTANCE;
    }
}
