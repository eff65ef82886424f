package app.provider4

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import com.vk.dto.common.id.UserId

object UsersContentUri {

    /**
     * Base URI to access content provider data.
     */
    fun getBaseUri(packageName: String): Uri {
        // Every uri built from this base carries the query parameter version=2.
        return Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(getAuthority(packageName))
            .appendQueryParameter("version", "2")
            .build()
    }

    /**
     * Returns provider authority which always ends with `.UsersContentProvider`.
     */
    fun getAuthority(packageName: String): String {
        // For example, package "a.b" gives authority "a.b.UsersContentProvider".
        return packageName + ".UsersContentProvider"
    }

    /**
     * Used to create users-related uris and convert them to corresponding ids.
     */
    object UsersUris {

        /**
         * Returns uri that points to all users data.
         */
        fun getUsersUri(packageName: String): Uri {
            // This appends "users" to the path and leaves the version query parameter in place.
            return Uri.withAppendedPath(getBaseUri(packageName), "users")
        }

        /**
         * Returns [Uri] with given [userId] in their path and [getUsersUri] as base.
         */
        fun getUserUri(packageName: String, userId: UserId): Uri {
            // The user id becomes the last path segment, for example .../users/42?version=2.
            return ContentUris.withAppendedId(getUsersUri(packageName), userId.value)
        }
    }
}
