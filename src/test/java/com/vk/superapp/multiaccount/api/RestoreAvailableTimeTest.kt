package com.vk.superapp.multiaccount.api

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 39: when a banned or deleted VK account of the account switcher may be restored, as stored and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class RestoreAvailableTimeTest {
    /** Every kind reads back as written (a date keeps its day, month and year); a missing or unknown type tag is refused. */
    @Test
    fun storedRestoreTimeReadsBackByTypeTag() {
        val kinds = listOf(RestoreAvailableTime.UnknownRestoreTime, RestoreAvailableTime.NeverRestoreTime,
            RestoreAvailableTime.NowRestoreTime, RestoreAvailableTime.Date(SimpleDate(7, 3, 2031)))

        assertEquals(kinds, kinds.map { RestoreAvailableTime.parse(JSONObject(it.toJson().toString())) })
        assertEquals(RestoreAvailableTime.Date(SimpleDate(1, 12, 2030)),
            RestoreAvailableTime.parse(JSONObject("""{"type":"Date","date":{"dayOfMonth":1,"month":12,"year":2030}}""")))
        listOf("""{"date":{}}""", """{"type":"Later"}""", """{"type":"date"}""").forEach {
            assertThrows(it, IllegalArgumentException::class.java) { RestoreAvailableTime.parse(JSONObject(it)) }
        }
        assertEquals("unreadable parts read as -1", SimpleDate(12, -1, -1), SimpleDate.parse("12.x"))
    }
}
