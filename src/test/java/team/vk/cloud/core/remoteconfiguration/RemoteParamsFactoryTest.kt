package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

/** Job 40: the remote-config debug screen lists each read parameter with its value and the provider it came from. */
class RemoteParamsFactoryTest {
    /** A provider answering from a map (a debug override, or the remote config). */
    private class Values(private val values: Map<String, Any>) : RemoteParamsProvider {
        override fun getChanges() = null
        override fun getString(key: String) = values[key] as? String
        override fun getInt(key: String) = values[key] as? Int
        override fun getLong(key: String) = values[key] as? Long
        override fun getFloat(key: String) = values[key] as? Float
        override fun getBoolean(key: String) = values[key] as? Boolean
        override fun getStringFlow(key: String) = flowOf(getString(key))
        override fun getIntFlow(key: String) = flowOf(getInt(key))
        override fun getLongFlow(key: String) = flowOf(getLong(key))
        override fun getFloatFlow(key: String) = flowOf(getFloat(key))
        override fun getBoolFlow(key: String) = flowOf(getBoolean(key))
    }

    /** The first provider with a value wins (the override over the remote), else the default with no provider; only registered params are listed. */
    @Test
    fun firstProviderWithValueWinsAndDefaultFillsTheRest() {
        val override = Values(mapOf("promo_enabled" to true))
        val remote = Values(mapOf("promo_enabled" to false, "upload_limit" to 5, "title" to 7))
        val factory = RemoteParamsFactory(listOf(override, remote))

        assertEquals(true, factory.boolParam("promo_enabled", "", false).resolveValue())
        assertEquals(5, factory.intParam("upload_limit", "", 1).resolveValue())
        assertEquals("mistyped remote value", "none", factory.stringParam("title", "", "none").resolveValue())
        assertEquals(2L, factory.createParam("unlisted", 2L).resolveValue())

        val shown = factory.getAllValues().associateBy { it.key }
        assertEquals(setOf("promo_enabled", "upload_limit", "title"), shown.keys)
        assertEquals(listOf(override, remote, null), listOf("promo_enabled", "upload_limit", "title").map { shown.getValue(it).provider })
        assertEquals(listOf<Any?>(true, 5, null), listOf("promo_enabled", "upload_limit", "title").map { shown.getValue(it).value })
        assertEquals("none", shown.getValue("title").defaultValue)
    }
}
