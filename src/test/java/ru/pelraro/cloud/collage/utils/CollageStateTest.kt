package ru.pelraro.cloud.collage.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.models.fileid.FileNodeId

/** Job 21: what an edit of the collage's photos hands back to the collage being made. */
class CollageStateTest {
    private val photos = List(5) { CollageFile("/photo$it.jpg", FileNodeId.create("n$it"), 1) }

    private fun state(vararg selected: Int) = CollageState().apply { setItems(photos); selectAll(selected.toList()) }

    /** Writing an edit back marks only the replaced cells; replacing every cell or changing the count redraws the whole collage. */
    @Test
    fun copyFromMarksReplacedCellsOrWholeCollage() {
        val collage = state(0, 1, 2)
        collage.copyFrom(state(0, 1, 2).apply { replaceSelection(1, 4) })
        assertEquals(listOf(1), collage.changedIndices)
        assertEquals(listOf(4), collage.changedValues)
        assertFalse(collage.isModified)

        val all = state(0, 1)
        all.copyFrom(state(3, 4))
        assertTrue(all.isModified)
        assertFalse(all.hasChanges())

        val fewer = state(0, 1, 2)
        fewer.copyFrom(state(0, 1))
        assertTrue(fewer.isModified)
        assertEquals(listOf(0, 1), fewer.selectedIndices)
    }

    /** A collage is made of 1 to 9 images; other counts are refused. */
    @Test
    fun imageCountMustBeOneToNine() {
        CollageSizeException.checkImageCount(1)
        CollageSizeException.checkImageCount(9)
        assertEquals(10, assertThrows(CollageSizeException::class.java) { CollageSizeException.checkImageCount(10) }.imageNumber)
        assertThrows(CollageSizeException::class.java) { CollageSizeException.checkImageCount(0) }
    }
}
