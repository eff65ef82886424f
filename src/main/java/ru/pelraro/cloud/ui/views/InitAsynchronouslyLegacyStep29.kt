package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.InitParams

/**
 * Initializes the native cloud SDK with its storage in the app's files directory.
 */
internal suspend fun initAsynchronouslyLegacyStep29(application: CloudBaseApplication) {
    // Native storage goes under the app's private filesDir, which Android clears with app data.
    CloudSdk.init(
        context = application,
        params = InitParams(
            application.filesDir.absolutePath,
            "CloudSdkNative",
            512
        )
    )
}
