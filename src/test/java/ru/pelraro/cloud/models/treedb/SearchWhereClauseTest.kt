package ru.pelraro.cloud.models.treedb

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 4: searching the local file tree by name. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class SearchWhereClauseTest {

    /** "%", "_" and "\" in a typed name match themselves only, while "*" is the user's wildcard. */
    @Test
    fun likeCharactersAreLiteralAndStarIsWildcard() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE context (nameLowcase TEXT)")
        listOf("50%off.pdf", "500off.pdf", "a_b.txt", "axb.txt", "a\\b.txt", "ab.txt").forEach { db.execSQL("INSERT INTO context VALUES (?)", arrayOf(it)) }
        fun found(typed: String) = SearchWhereClause(typed).let { where ->
            db.query("context", arrayOf("nameLowcase"), where.selection, where.selectionArgs, null, null, "nameLowcase").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }
        }

        assertEquals(listOf("50%off.pdf"), found("50%"))
        assertEquals(listOf("a_b.txt"), found("a_b"))
        assertEquals(listOf("a\\b.txt"), found("a\\b"))
        assertEquals(listOf("50%off.pdf", "500off.pdf"), found("50*off"))
        db.close()
    }
}
