/*
 * Holds one animation resource id as a constant; the class cannot be instantiated.
 */
package resources;

public final class AnimationResourceIds {
    private AnimationResourceIds() {}

    public static final int animationResourceId = 2131755062;
}
