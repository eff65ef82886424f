/*
 * Keeps a fully qualified root view model class name as a string.
 */
package team.vk.cloud.cleanup.impl.root;

public final class CleanupRootViewModelAlias {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.root.CleanupRootViewModel";
}
