/*
 * Exposes two R.string identifiers as int constants, and the private constructor blocks
 * instantiation.
 */
package app.resources4;

public final class StringResources {
    public static final int primaryId = R.string.abc_action_mode_done;

    public static final int secondaryId = R.string.abc_searchview_description_search;

    private StringResources() {}
}
