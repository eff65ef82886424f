/*
 * Gives allowlisted packages read-only access to one user's done_items rows through a content URI.
 * onCreate registers the per-package authority in the shared matcher, so it must run before query
 * can match anything. query turns the user name in the path into a user id and returns a raw
 * cursor over that user's rows. Insert, delete and update still check the caller, but then always
 * throw.
 */
package ru.pelraro.cloud.upload.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import app.cloudsdk.CloudSdkComponent
import kotlinx.coroutines.runBlocking

internal class DoneItemsContentProvider : ContentProvider() {

    /**
     * The matcher lives in the companion, so it is shared by every instance, and authorityFor
     * gives the same authority string that onCreate registers.
     */
    companion object DoneItemsAuthority {
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        fun authorityFor(packageName: String) = "$packageName.cloud.sdk.done_items"

        // URI codes
        private const val USER = 1
    }

    override fun onCreate(): Boolean {
        val context = context ?: return false
        val authority = authorityFor(context.packageName)
        uriMatcher.addURI(authority, "done_items/user/*", USER)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        checkCallingPackage()
        val context = context ?: return null
        val db = CloudSdkComponent.getDatabase(context)

        return when (uriMatcher.match(uri)) {
            USER -> {
                // URI format: content://<authority>/done_items/user/<userName>
                val userName = uri.pathSegments.getOrNull(2) ?: throw IllegalArgumentException("UserName is null")
                // runBlocking makes the suspending lookup synchronous on the calling thread; an
                // unknown name throws instead of returning an empty cursor.
                val userId = runBlocking { db.sessionDao.getUserByName(userName) }?.id ?: throw IllegalArgumentException("User not found for userName=$userName")
                // projection, selection and sortOrder are ignored here, and the caller always
                // receives these four columns, filtered only by the resolved user id.
                val cursor = db.openHelper.readableDatabase
                    .query("SELECT mediaId, loaded, uri, deleteTime FROM done_items WHERE userId = ?", arrayOf(userId.toString()))
                cursor
            }
            else -> null
        }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        checkCallingPackage()
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        checkCallingPackage()
        throw UnsupportedOperationException("Delete not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        checkCallingPackage()
        throw UnsupportedOperationException("Update not supported")
    }
}
