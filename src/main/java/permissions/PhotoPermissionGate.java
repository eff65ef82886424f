package permissions;

/** The gate of one stats share target (see {@link StatsShareGate}). */
public final class PhotoPermissionGate extends StatsShareGate {
    private static final PhotoPermissionGate INSTANCE = new PhotoPermissionGate();

    private PhotoPermissionGate() {
    }

    public static PhotoPermissionGate getInstance() {
        return INSTANCE;
    }
}
