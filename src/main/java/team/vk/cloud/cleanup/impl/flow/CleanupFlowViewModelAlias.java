/*
 * Keeps a fully qualified view model class name in a static string.
 */
package team.vk.cloud.cleanup.impl.flow;

public final class CleanupFlowViewModelAlias {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.flow.CleanupFlowViewModel";
}
