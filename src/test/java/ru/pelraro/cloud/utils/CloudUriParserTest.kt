package ru.pelraro.cloud.utils

import android.app.Application
import android.net.Uri
import java.util.Date
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 6 (upload queue) and lost files: a cloudmailru:// uri carries the file it names. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CloudUriParserTest {
    /** Only cloudmailru://file.cloud.pelraro.ru/<name>/<size>/<date>/<sha1> parses; another host or segment count is refused. */
    @Test
    fun onlyTheFivePartFileUriParses() {
        val sha1 = "0123456789abcdef0123456789abcdef01234567"
        val file = CloudUriParser.parseCloudFileUri(Uri.parse("cloudmailru://file.cloud.pelraro.ru/a.jpg/4096/1700000000000/$sha1"))

        assertEquals("a.jpg", file.name)
        assertEquals(4096L, file.size.toLong())
        assertEquals(Date(1700000000000L), file.date)
        assertArrayEquals(SHA1.HexStringToSha1(sha1), file.sha1)
        assertThrows(IllegalArgumentException::class.java) {
            CloudUriParser.parseCloudFileUri(Uri.parse("cloudmailru://mail.app/a.jpg/4096/1700000000000/$sha1"))
        }
        assertThrows(IllegalArgumentException::class.java) {
            CloudUriParser.parseCloudFileUri(Uri.parse("cloudmailru://file.cloud.pelraro.ru/dir/a.jpg/4096/1700000000000/$sha1"))
        }
    }
}
