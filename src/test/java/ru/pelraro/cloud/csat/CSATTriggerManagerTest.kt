package ru.pelraro.cloud.csat

import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.csat.CSATTriggerManager.SurveyTrigger
import team.vk.cloud.core.arch.provider.Provider

/** Job 35: the app's actions that may open the satisfaction survey. */
class CSATTriggerManagerTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun tearDown() = scope.cancel()

    /** The gallery asks only from its second opening in this run and when opened twice overall; downloads go to their own stream, all else to the other. */
    @Test
    fun galleryNeedsSecondOpeningAndDownloadsAreSeparate() {
        val manager = CSATTriggerManager(Provider { error("preferences are not read for these triggers") })
        val others = Collections.synchronizedList(mutableListOf<SurveyTrigger>())
        val downloads = Collections.synchronizedList(mutableListOf<SurveyTrigger>())
        scope.launch { manager.notDownloadTriggers.collect { others += it } }
        scope.launch { manager.downloadTriggers.collect { downloads += it } }

        manager.onGalleryOpened(galleryOpeningCount = 5)
        manager.onGalleryOpened(galleryOpeningCount = 1)
        assertEquals("first opening in this run, then a first opening overall", emptyList<SurveyTrigger>(), others.toList())
        manager.onGalleryOpened(galleryOpeningCount = 2)
        manager.onDownloadFromCloud()
        manager.onShare()

        assertEquals(listOf(SurveyTrigger.Design, SurveyTrigger.Share), others.toList())
        assertEquals(listOf(SurveyTrigger.DownloadFromCloud), downloads.toList())
    }
}
