/*
 * Runs two MediaStore CursorLoaders, one for images and one for videos, and routes each result or
 * reset by loader id to hooks a subclass overrides. The subclass also supplies the shared
 * selection and sort order. It decides when to start and stop the loaders through initLoaders and
 * destroyLoaders, and it keeps the delivered cursors in the two protected fields.
 */
package ru.pelraro.components.phonegallerybrowser

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.ui.animation.MediaCursorWrapper

// Loader 100 queries images, loader 200 queries videos.
abstract class ValleTixLoaderFragment :
    ValleTixBaseFragment(),
    LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Set and cleared by the subclass; clearImagesCursor and clearVideosCursor close a wrapper
     * before dropping it.
     */
    protected var imagesCursor: MediaCursorWrapper? = null
    protected var videosCursor: MediaCursorWrapper? = null

    companion object;

    protected abstract fun getSelection(): String?
    protected abstract fun getSortOrder(): String

    protected fun clearImagesCursor() {
        imagesCursor?.close()
        imagesCursor = null
    }

    protected fun clearVideosCursor() {
        videosCursor?.close()
        videosCursor = null
    }

    protected fun destroyLoaders() {
        val loaderManager = LoaderManager.getInstance(this)
        // Destroying a loader that has delivered data resets it, which reaches onLoaderReset and
        // so the reset hooks.
        loaderManager.destroyLoader(100)
        loaderManager.destroyLoader(200)
    }

    protected fun initLoaders() {
        val loaderManager = LoaderManager.getInstance(this)

        // initLoader reuses a loader that already exists under the same id, and creates one
        // through onCreateLoader otherwise.
        loaderManager.initLoader(100, null, this)
        loaderManager.initLoader(200, null, this)
    }

    protected abstract fun onImagesLoaded(cursor: Cursor)
    protected open fun onImagesReset() {}
    protected abstract fun onVideosLoaded(cursor: Cursor)
    protected open fun onVideosReset() {}

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        if (id == 100) {
            return CursorLoader(
                requireActivity(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.ORIENTATION
                ),
                getSelection(),
                null,
                getSortOrder()
            )
        }
        // Any id other than 100 gets the video query, whose projection has no orientation column.
        return CursorLoader(
            requireActivity(),
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED
            ),
            getSelection(),
            null,
            getSortOrder()
        )
    }

    /**
     * Ids other than 100 and 200 are ignored.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        val id = loader.id
        if (id == 100) {
            onImagesLoaded(cursor)
        } else if (id == 200) {
            onVideosLoaded(cursor)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        val id = loader.id
        if (id == 100) {
            onImagesReset()
        } else if (id == 200) {
            onVideosReset()
        }
    }
}
