/*
 * Keeps a fully qualified picker view model class name as a string.
 */
package team.vk.cloud.cleanup.impl.picker;

public final class CleanupPickerViewModelAlias {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.picker.CleanupPickerViewModel";
}
