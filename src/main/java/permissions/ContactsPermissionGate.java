package permissions;

/**
 * Gives the stats screen the gate of its share target: the one instance of
 * {@link sharetarget.ContactsPermissionGate}, which carries both the gate and the target app.
 */
public final class ContactsPermissionGate {

    private ContactsPermissionGate() {
    }

    public static sharetarget.ContactsPermissionGate getInstance() {
        return sharetarget.ContactsPermissionGate.getInstance();
    }
}
