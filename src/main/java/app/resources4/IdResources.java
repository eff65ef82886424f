/*
 * Exposes two R.id view identifiers as constants, and instantiation is blocked.
 */
package app.resources4;

public final class IdResources {
    public static final int primaryId = R.id.drawer_layout;

    public static final int secondaryId = R.id.nav_host_fragment;

    private IdResources() {}
}
