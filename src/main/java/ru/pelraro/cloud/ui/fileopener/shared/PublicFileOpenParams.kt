/*
 * Carries the settings for opening a public file; it is Serializable so the manager can store it
 * in a Bundle for the auth screen.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import java.io.Serializable
import ru.pelraro.cloud.models.deeplink.Sort

data class PublicFileOpenParams(
    val isDirectFileDeeplink: Boolean,
    val position: Int,
    val dirs: Int,
    val publicPath: String,
    val sortType: Sort,
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1850868496252
    }
}
