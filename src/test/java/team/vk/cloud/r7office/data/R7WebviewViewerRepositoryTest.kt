package team.vk.cloud.r7office.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import team.vk.cloud.r7office.data.api.R7OfficeApi
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import team.vk.cloud.r7office.domain.model.EditorConfigModel
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 10: opening an office document for editing; a refused edit falls back to the view config. */
class R7WebviewViewerRepositoryTest {
    private val preferences = object : IR7OfficePreferences {
        override fun getIsEditMode() = true
        override val isTooltipShown = true
        override fun getUserType() = "user-type"
        override suspend fun refreshAuthToken() = "fresh-token"
        override fun getUserEmail() = "user@example.test"
        override fun getPlatformId() = "android"
        override fun getLanguage() = "ru"
        override fun getApiVersion() = 3
        override fun getIsCacheEnabled() = true
        override fun getLastSyncTime() = 0L
    }

    @Test
    fun refusedEditFallsBackToViewConfig() = serverTest(403, """{"document":"cfg"}""") {
        val repository = R7WebviewViewerRepository(retrofit(gson = true).create(R7OfficeApi::class.java), preferences, R7TechAnalytics())
        val model = R7OfficeModel(true, "docx", "cloud", 0, "/Docs/plan.docx", "plan.docx", null, null, 0, null, 10L,
            "/Docs", false, R7OfficeModel.Source.PRIVATE, true)

        val config = repository.getEditorConfig(model)!!

        assertEquals(EditorConfigModel.Mode.VIEW, config.mode)
        assertEquals("""{"document":"cfg"}""", config.r7Config)
        assertEquals("user@example.test", config.userEmail)
        val edit = takeRequest()
        assertEquals("POST /api/v3/r7/edit", edit.line)
        val body = edit.body.readUtf8()
        assertTrue(body, body.contains("\"home\":\"/Docs/plan.docx\"") && body.contains("\"gaid\":\"fresh-token\""))
        assertEquals("POST /api/v3/r7/view", takeRequest().line)
    }

    /** Public document with the cache off: edit and view go without the WEB token; a blank config is "nothing to show". */
    @Test
    fun publicDocumentWithoutCacheSendsNoTokenAndBlankIsNull() = serverTest(" ", "") {
        val noCache = object : IR7OfficePreferences by preferences { override fun getIsCacheEnabled() = false }
        val repository = R7WebviewViewerRepository(retrofit(gson = true).create(R7OfficeApi::class.java), noCache, R7TechAnalytics())
        fun model(canEdit: Boolean) = R7OfficeModel(canEdit, "xlsx", "weblink", 0, "AbC/x1/t.xlsx", "t.xlsx", null, null, 0, null, 1L,
            "", true, R7OfficeModel.Source.PUBLIC, false)

        assertNull(repository.getEditorConfig(model(canEdit = true)))
        assertNull(repository.getEditorConfig(model(canEdit = false)))
        val edit = takeRequest()
        assertEquals("POST /api/v3/r7/edit", edit.line)
        assertNull(edit.getHeader("Authorization"))
        val view = takeRequest()
        assertEquals("POST /api/v3/r7/view", view.line)
        assertNull(view.getHeader("Authorization"))
    }
}
