package permissions;

/**
 * Gives the stats screen the gate of its share target: the one instance of
 * {@link sharetarget.PhotoPermissionGate}, which carries both the gate and the target app.
 */
public final class PhotoPermissionGate {

    private PhotoPermissionGate() {
    }

    public static sharetarget.PhotoPermissionGate getInstance() {
        return sharetarget.PhotoPermissionGate.getInstance();
    }
}
