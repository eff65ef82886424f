package permissions;

/** The gate of one stats share target (see {@link StatsShareGate}). */
public final class ContactsPermissionGate extends StatsShareGate {
    private static final ContactsPermissionGate INSTANCE = new ContactsPermissionGate();

    private ContactsPermissionGate() {
    }

    public static ContactsPermissionGate getInstance() {
        return INSTANCE;
    }
}
