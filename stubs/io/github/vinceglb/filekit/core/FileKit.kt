// Stand-in for FileKit 0.8 (io.github.vinceglb.filekit.core): the Android variant of 0.8 is not served (only the desktop
// filekit-core-jvm 0.8.8 is, whose PlatformFile wraps a java.io.File, and 0.16, whose packages differ).
// The picker. A picker needs an activity registered to receive its result, and the app's code registers none, so no
// picker opens here and the pick ends as a cancelled one (null).
package io.github.vinceglb.filekit.core

class FileKitPlatformSettings

object FileKit {
    suspend fun <Out> pickFile(
        type: PickerType = PickerType.File(),
        mode: PickerMode<Out>,
        title: String? = null,
        initialDirectory: String? = null,
        platformSettings: FileKitPlatformSettings? = null,
    ): Out? = null
}
