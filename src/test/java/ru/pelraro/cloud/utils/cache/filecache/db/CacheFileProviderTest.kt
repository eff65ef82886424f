package ru.pelraro.cloud.utils.cache.filecache.db

import android.content.ContentValues
import app.files.cache.FilesCacheHelper
import app.files.cache.FilesContract
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 8: the local file cache's content provider, as the download cache reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CacheFileProviderTest {

    @Before
    @After
    fun dropHelper() {
        FilesCacheHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.let { field ->
            (field.get(null) as FilesCacheHelper?)?.close()
            field.set(null, null)
        }
    }

    /** The files URI pages by its "offset" and "limit" parameters; an item URI adds its id to the caller's selection. */
    @Test
    fun filesUriPagesByOffsetAndLimitAndItemUriNarrowsById() {
        val provider = Robolectric.setupContentProvider(CacheFileProvider::class.java, "ru.pelraro.cloud.filescache")
        val ids = (1..4).map { n ->
            provider.insert(FilesContract.filesUri(), ContentValues().apply { put("name", "f$n.txt"); put("owner", "me"); put("sha1_hex", "sha$n") })!!
        }
        fun names(uri: android.net.Uri, selection: String? = null, args: Array<String>? = null) =
            provider.query(uri, arrayOf("name"), selection, args, "_id")!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

        val page = FilesContract.filesUri().buildUpon().appendQueryParameter("offset", "1").appendQueryParameter("limit", "2").build()
        assertEquals(listOf("f2.txt", "f3.txt"), names(page))
        assertEquals(listOf("f3.txt"), names(ids[2], "owner=?", arrayOf("me")))
        assertEquals(emptyList<String>(), names(ids[2], "owner=?", arrayOf("other")))
    }
}
