package sharetarget;

/** A share target app of the stats screen (see {@link ShareTargetApp}). */
public final class PhotoPermissionGate extends ShareTargetApp {
    private static final PhotoPermissionGate INSTANCE = new PhotoPermissionGate();

    private PhotoPermissionGate() {
    }

    public static PhotoPermissionGate getInstance() {
        return INSTANCE;
    }
}
