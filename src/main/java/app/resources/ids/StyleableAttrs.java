/*
 * Attribute arrays paired with index constants. Each index is the position of an attribute in its
 * array: indexAltFirst and indexAltSecond point into attrsSubset, and indexFirst to indexThird
 * point into attrsAll.
 */
package app.resources.ids;

public final class StyleableAttrs {
    private StyleableAttrs() {
    }
    public static final int[] attrsSubset =
            new int[] {android.R.attr.name, android.R.attr.tag};
    public static final int indexAltFirst = 0;
    public static final int indexAltSecond = 1;
    public static final int[] attrsAll =
            new int[] {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int indexFirst = 0;
    public static final int indexSecond = 1;
    public static final int indexThird = 2;
}
