package ru.pelraro.cloud.models.snapshot

import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs 4 and 5: the cloud path rules the file list and its move / rename targets rest on. */
class CloudFileSystemObjectPathTest {

    /** The parent of a top-level item is the root "/", the root is its own parent, and a path ending in "/" or with no "/" has none. */
    @Test
    fun parentKeepsTheRootAndRefusesTrailingSlashes() {
        val parents = listOf("/Photos/2024/a.jpg", "/Photos", "/", "/Photos/", "a.jpg").map { CloudFileSystemObject.getParentDirectorySafe(it) }

        assertEquals(listOf("/Photos/2024", "/", "/", null, null), parents)
    }
}
