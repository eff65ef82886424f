/*
 * A sealed, Serializable set of actions on a public item, where only Open carries data: the
 * deeplink object and the file position.
 */
package ru.pelraro.cloud.ui.deeplink

import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import java.io.Serializable

sealed class PublicFolderActions : Serializable {
    class Open(val publicObject: DeepLinkObject, val filePosition: Int) : PublicFolderActions()
    object Save : PublicFolderActions()
    object SaveToCloud : PublicFolderActions()
    object SendFile : PublicFolderActions()

    companion object {
        /**
         * Fixes the serialized version, so stored instances stay readable while this number is
         * unchanged.
         */
        private const val serialVersionUID: Long = 456295768496252
    }
}
