/*
 * Keeps a fully qualified entry view model class name as a string.
 */
package team.vk.cloud.cleanup.impl.onboarding;

public final class CleanupEntryViewModelAlias {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.onboarding.CleanupEntryViewModel";
}
