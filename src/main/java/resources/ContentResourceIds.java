/*
 * Holds one content resource id as a constant; the class cannot be instantiated.
 */
package resources;

public final class ContentResourceIds {
    private ContentResourceIds() {}

    public static final int contentResourceId = 2131102851;
}
