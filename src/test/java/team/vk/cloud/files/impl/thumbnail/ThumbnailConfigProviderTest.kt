package team.vk.cloud.files.impl.thumbnail

import account.CloudNode
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import team.vk.cloud.files.api.domain.model.MimeType
import team.vk.cloud.files.impl.common.dependencies.FilesAnalyticsDependencies
import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies
import team.vk.cloud.files.impl.common.di.FilesDataModule
import testsupport.stub

/** Job 4: which files of a folder listing get a thumbnail, by the remotely configured rules (first match wins). */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ThumbnailConfigProviderTest {
    private val errors = mutableListOf<String>()
    private val analytics = object : FilesAnalyticsDependencies {
        override fun logEvent(label: String) = Unit
        override fun logError(label: String, error: Throwable) { errors += label }
    }

    private fun remote(config: String) = object : FilesRemoteParamsDependencies {
        override val isThumbnailsEnabled = true
        override val isCacheEnabled = true
        override val baseUrl = config
    }

    private fun node(name: String, mime: MimeType) = stub<CloudNode> { member, _ ->
        when (member) { "getName" -> name; "getMimeType" -> mime; else -> null }
    }

    @Test
    fun rulesDecideThumbnailsAndBadConfigTurnsThemOff() = runBlocking {
        val rules = """{"thumbnail_rules":[{"enabled":false,"extension":"png"},{"enabled":true,"content_type":"IMAGE"},""" +
            """{"enabled":true,"extension":"pdf"}]}"""
        val config = FilesDataModule().createThumbnailConfigProvider(remote(rules), analytics).loadConfig()
        val broken = FilesDataModule().createThumbnailConfigProvider(remote("{}"), analytics).loadConfig()

        val nodes = listOf(node("a.jpg", MimeType.IMAGE), node("b.PNG", MimeType.IMAGE), node("c.pdf", MimeType.GENERAL),
            node("d.txt", MimeType.TEXT))
        assertEquals(listOf(true, false, true, false), nodes.map { config.isEnabledFor(it) })
        assertEquals(false, broken.isEnabledFor(nodes[0]))
        assertEquals(listOf("thumbnail_config_provider_error"), errors)
    }
}
