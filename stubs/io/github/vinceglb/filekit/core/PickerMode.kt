// Stand-in for FileKit 0.8 (io.github.vinceglb.filekit.core): the Android variant of 0.8 is not served (only the desktop
// filekit-core-jvm 0.8.8 is, whose PlatformFile wraps a java.io.File, and 0.16, whose packages differ).
// How many files a picker returns, and as what.
package io.github.vinceglb.filekit.core

sealed class PickerMode<Out> {
    data object Single : PickerMode<PlatformFile>()
}
