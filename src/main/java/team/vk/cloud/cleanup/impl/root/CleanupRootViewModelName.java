/*
 * Keeps the same fully qualified root view model name as a string.
 */
package team.vk.cloud.cleanup.impl.root;

public final class CleanupRootViewModelName {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.root.CleanupRootViewModel";
}
