package ru.pelraro.cloud.feature.cloudfiles.integration

import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 33: messages from the mail attachments web page become share/close events. */
class MailAttachesMessageParserTest {
    /** A share needs a file (isDirectory false) with an absolute path; "close" is the only action; a message with both keys, none, or bad JSON is dropped. */
    @Test
    fun onlyWellFormedShareAndCloseMessagesBecomeEvents() {
        val parser = MailAttachesMessageParser()
        fun parse(message: String) = parser.parse(message)

        assertEquals(MailAttachesEvent.Share("/Mail/2024", "a.jpg"), parse("""{"share":{"isDirectory":false,"path":"/Mail/2024/a.jpg"}}"""))
        assertEquals(MailAttachesEvent.Share("/", "a.jpg"), parse("""{"share":{"isDirectory":false,"path":"/a.jpg"}}"""))
        assertEquals(MailAttachesEvent.Close, parse("""{"action":"close"}"""))
        val dropped = listOf(
            """{"share":{"isDirectory":true,"path":"/Mail"}}""",
            """{"share":{"isDirectory":"false","path":"/a.jpg"}}""",
            """{"share":{"path":"/a.jpg"}}""",
            """{"share":{"isDirectory":false,"path":"a.jpg"}}""",
            """{"share":{"isDirectory":false,"path":"/Mail/"}}""",
            """{"action":"open"}""",
            """{"action":"close","share":{"isDirectory":false,"path":"/a.jpg"}}""",
            """{"other":1}""",
            """not json""",
        )
        assertEquals(dropped.map { null }, dropped.map(::parse))
    }
}
