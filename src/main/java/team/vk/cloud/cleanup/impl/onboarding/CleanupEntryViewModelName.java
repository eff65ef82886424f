/*
 * Keeps the same fully qualified entry view model name as a string.
 */
package team.vk.cloud.cleanup.impl.onboarding;

public final class CleanupEntryViewModelName {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.onboarding.CleanupEntryViewModel";
}
