package ru.pelraro.cloud.models.treedb

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 4: the file list's sort orders, as SQLite runs them over the folder table. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class UploadSortHelperTest {

    /** "Newest first" keeps folders on top whatever their date, then files by date, equal dates by lower-case name. */
    @Test
    fun newestFirstKeepsFoldersOnTopAndBreaksTiesByName() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE nodes (name TEXT, nameLowcase TEXT, isfolder INTEGER, modified_time INTEGER, size INTEGER)")
        listOf(listOf("old.txt", 0, 100), listOf("Zeta", 1, 1), listOf("b.jpg", 0, 300), listOf("A.jpg", 0, 300), listOf("Alpha", 1, 50))
            .forEach { (name, folder, time) -> db.execSQL("INSERT INTO nodes VALUES (?, ?, ?, ?, 1)", arrayOf(name, (name as String).lowercase(), folder, time)) }

        val names = db.query("nodes", arrayOf("name"), null, null, null, null, UploadSortHelper.getSortOrderSql(4)).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        db.close()

        assertEquals(listOf("Alpha", "Zeta", "A.jpg", "b.jpg", "old.txt"), names)
    }
}
