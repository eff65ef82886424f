package ru.pelraro.cloud.utils

import android.text.InputFilter
import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Jobs 5 and 6: the name check of the create-folder, create-file and rename dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileNameFilterTest {

    /** Typed text loses the characters a cloud name may not hold and a leading space; valid text is accepted as typed (null). */
    @Test
    fun forbiddenCharactersAndLeadingSpaceAreDropped() {
        val filter = FileUtils.getFileNameFilters(RuntimeEnvironment.getApplication())[1]
        val empty = SpannedString("")
        fun typed(text: String, at: Int = 0, into: SpannedString = empty) = filter.filter(text, 0, text.length, into, at, at)?.toString()

        assertEquals("abcdefghi", typed("a\"b*c/d:e<f\\g|h>i?"))
        assertEquals("tab", typed("t\tab"))
        assertEquals("Отчёт 1", typed(" Отчёт 1"))
        assertNull(typed(" 1", at = 5, into = SpannedString("Отчёт")))
        assertNull(typed("Отчёт (копия)_1.2-3.txt"))
    }

    /** The field takes names up to 255 characters, the cloud's limit that CreateFolderDialog and RenameDialog also set. */
    @Test
    fun nameFieldIsCappedAt255Characters() {
        val cap = FileUtils.getFileNameFilters(RuntimeEnvironment.getApplication())[0] as InputFilter.LengthFilter
        assertEquals(255, cap.max)
    }
}
