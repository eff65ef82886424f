/*
 * Keeps the same fully qualified picker view model name as a string.
 */
package team.vk.cloud.cleanup.impl.picker;

public final class CleanupPickerViewModelName {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.picker.CleanupPickerViewModel";
}
