package sharetarget;

/** A share target app of the stats screen (see {@link ShareTargetApp}). */
public final class ContactsPermissionGate extends ShareTargetApp {
    private static final ContactsPermissionGate INSTANCE = new ContactsPermissionGate();

    private ContactsPermissionGate() {
    }

    public static ContactsPermissionGate getInstance() {
        return INSTANCE;
    }
}
