/*
 * Keeps the same fully qualified focus view model name as a string.
 */
package team.vk.cloud.cleanup.impl.focus;

public final class CleanupFocusViewModelName {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.focus.CleanupFocusViewModel";
}
