/*
 * Android helpers around FileKit: one suspends on a file picker, the other opens a URI string as a
 * PlatformFile bound to the session's activity.
 */
@file:JvmName("FileServiceXKt")

package ru.pelraro.synolio.services.files

import android.net.Uri
import io.github.vinceglb.filekit.core.FileKit
import io.github.vinceglb.filekit.core.FileKitPlatformSettings
import io.github.vinceglb.filekit.core.PickerMode
import io.github.vinceglb.filekit.core.PickerType
import io.github.vinceglb.filekit.core.PlatformFile
import kotlinx.coroutines.runBlocking
import ru.pelraro.synolio.runtime.activity
import ru.pelraro.synolio.runtime.session.HostSession

/**
 * Passes every argument straight to FileKit.pickFile, with the same defaults, and returns its
 * result as is.
 */
suspend fun <Out> fileKitPickFile(
    type: PickerType = PickerType.File(),
    mode: PickerMode<Out>,
    title: String? = null,
    initialDirectory: String? = null,
    platformSettings: FileKitPlatformSettings? = null
): Out? =
    FileKit.pickFile(
        type = type,
        mode = mode,
        title = title,
        initialDirectory = initialDirectory,
        platformSettings = platformSettings
    )

/**
 * Blocks the calling thread until waitForMountable returns and block completes, then returns
 * block's result; the URL string is parsed without checks.
 */
fun <T> withPlatformFile(url: String, session: HostSession, block: suspend (PlatformFile) -> T): T = runBlocking {
    val file = PlatformFile(Uri.parse(url), session.waitForMountable().activity)
    block(file)
}
