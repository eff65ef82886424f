// Stand-in for FileKit 0.8 (io.github.vinceglb.filekit.core): the Android variant of 0.8 is not served (only the desktop
// filekit-core-jvm 0.8.8 is, whose PlatformFile wraps a java.io.File, and 0.16, whose packages differ).
// What kind of file a picker offers.
package io.github.vinceglb.filekit.core

sealed class PickerType {
    data object Image : PickerType()
    data object Video : PickerType()
    data object ImageAndVideo : PickerType()
    data class File(val extensions: List<String>? = null) : PickerType()
}
