package ru.pelraro.cloud.ui.views

import android.content.ContentValues
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentHostCallback
import androidx.loader.content.CursorLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider
import testsupport.LocalServerApplication
import testsupport.forgetSession
import testsupport.signInAccount

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApplication::class, sdk = [35])
class SharedFragmentFoldersTest {

    @After
    fun tearDown() {
        val instance = CloudFilesTreeDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as CloudFilesTreeDatabase?)?.close()
        instance.set(null, null)
        CloudFilesTreeDatabase::class.java.getDeclaredField("userEmail").apply { isAccessible = true }.set(null, null)
        forgetSession()
    }

    /** The Mine loader lists the shared list's own folders and the for-me loader the mounted ones, with the owner's name. */
    @Test
    fun sharedLoadersSplitTheSharedListByFolderType() {
        signInAccount()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Robolectric.setupContentProvider(CloudFilesTreeProvider::class.java, CloudFilesTreeProvider.AUTHORITY)
        val db = CloudFilesTreeDatabase.getInstance(activity)!!.writableDatabase
        val ownerId = db.insert("sharedfoldersusers", null, ContentValues().apply {
            put("email", "owner@example.com"); put("fullname", "Owner"); put("uid", 0L)
        })
        val sharedIds = listOf("Mine" to 2, "ForMe" to 1).associate { (name, type) ->
            name to db.insert("sharedfoldrsandfiles", null, ContentValues().apply {
                put("isfolder", true); put("folderType", type); put("name", name); put("nameLowcase", name.lowercase())
                put("parent_folder_id", 0L); put("fullpath", "/$name"); put("fullpathlowcase", "/${name.lowercase()}")
                put("owneremail", "owner@example.com")
            })
        }
        val fragment = SharedFragment()
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment,
            object : FragmentHostCallback<FragmentActivity>(activity, Handler(Looper.getMainLooper()), 0) {
                override fun onGetHost() = activity
            })

        fun rows(id: Int) = (fragment.onCreateLoader(id, null) as CursorLoader).loadInBackground()!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) + "/" + c.getString(c.getColumnIndexOrThrow("fullname")) else null }.toList()
        }
        assertEquals(listOf("Mine/Owner"), rows(2))
        assertEquals(listOf("ForMe/Owner"), rows(3))

        // A shared folder's users are found through its shared-list row (no foldertable row exists for it).
        db.insert("sharedfolderstousers", null, ContentValues().apply {
            put("folderid", sharedIds.getValue("Mine")); put("emailid", ownerId)
            put("isowner", true); put("inviteAccess", true); put("readAccess", true); put("writeAccess", true)
        })
        val usersUri = Uri.withAppendedPath(CloudFilesTreeProvider.SHARED_FOLDER_USERS_URI, Uri.encode("/mine"))
        assertEquals(1, activity.contentResolver.query(usersUri, null, null, null, null)!!.use { it.count })
    }
}
