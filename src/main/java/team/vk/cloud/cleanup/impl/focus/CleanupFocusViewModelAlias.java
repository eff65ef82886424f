/*
 * Keeps a fully qualified focus view model class name as a string.
 */
package team.vk.cloud.cleanup.impl.focus;

public final class CleanupFocusViewModelAlias {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.focus.CleanupFocusViewModel";
}
