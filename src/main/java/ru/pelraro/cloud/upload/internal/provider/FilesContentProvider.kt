/*
 * Gives allowlisted packages a read-only cursor over every row of the files table through a single
 * content URI. onCreate registers the package-specific authority in the companion's matcher. query
 * returns a cursor only when the URI is exactly the files path and returns null otherwise. Insert,
 * delete and update check the caller and then throw.
 */
package ru.pelraro.cloud.upload.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import app.cloudsdk.CloudSdkComponent

internal class FilesContentProvider : ContentProvider() {

    companion object FilesAuthority {
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        fun authorityFor(packageName: String) = "$packageName.cloud.sdk.files"

        // URI codes
        private const val ALL = 1
    }

    override fun onCreate(): Boolean {
        val context = context ?: return false
        val authority = authorityFor(context.packageName)
        uriMatcher.addURI(authority, "files", ALL)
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
        val database = CloudSdkComponent.getDatabase(context)

        val cursor = when (uriMatcher.match(uri)) {
            ALL -> {
                // The whole table comes back unfiltered, and the projection, selection and sort
                // arguments passed to query are not applied.
                database.openHelper.readableDatabase
                    .query("SELECT id, mediaId, bucketId, uri, name, size, lastModified, sha1 FROM files")
            }
            else -> null
        }
        return cursor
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
