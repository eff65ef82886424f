package ru.pelraro.cloud.stories.data.db

import org.junit.Assert.assertEquals
import org.junit.Test

/** The story list is cached as the converter writes it; a stored cover reads back as the cover it was. */
class StoryJsonConverterTest {
    @Test
    fun storedCoverReadsBack() {
        val converter = StoryJsonConverter()
        val cover = converter.decodeStoryCover("""{"type":"historyStory","id":"s1","title":"A year ago",""" +
            """"cover":{"type":"elementWithURL","url":"https://img.example/1.jpg"},"viewed":false,"created_at":1700000000}""")!!

        assertEquals(cover, converter.decodeStoryCover(converter.encodeStoryCover(cover)))
    }
}
