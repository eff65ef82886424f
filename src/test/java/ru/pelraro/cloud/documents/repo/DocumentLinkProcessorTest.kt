package ru.pelraro.cloud.documents.repo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.documents.repo.DocumentLinkProcessor.LinkStatus
import ru.pelraro.cloud.service.network.tasks.PostProcessorRegistry

/** Job 18: a scanned page uploaded into a document carries its link step as text ("needLink 5", "linked 5", "linkError 3 5"). */
class DocumentLinkProcessorTest {
    /** An upload already linked is done without a lookup; only a whole, exact status is taken; an error reads code then document. */
    @Test
    fun postUploadStatusIsParsedWhole() {
        assertTrue(PostProcessorRegistry.handleCloudPath("/Documents/page.jpg", "linked 5"))
        assertFalse(PostProcessorRegistry.handleCloudPath("/Documents/page.jpg", "linked 5 "))
        assertFalse(PostProcessorRegistry.handleCloudPath("/Documents/page.jpg", "upload"))
        assertNull(LinkStatus.parse("xlinked 5"))
        assertEquals(LinkStatus.Error(3, 7), LinkStatus.parse("linkError 3 7"))
        assertEquals(LinkStatus.NeedLink(Int.MIN_VALUE), LinkStatus.parse(LinkStatus.NeedLink(Int.MIN_VALUE).toProtocolString()))
    }
}
