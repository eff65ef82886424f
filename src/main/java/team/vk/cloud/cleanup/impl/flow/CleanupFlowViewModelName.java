/*
 * Keeps the same fully qualified view model name as a static string.
 */
package team.vk.cloud.cleanup.impl.flow;

public final class CleanupFlowViewModelName {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.flow.CleanupFlowViewModel";
}
