package ru.pelraro.cloud.di.module.api

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.data.api.retrofit.DocumentsService
import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor
import ru.pelraro.cloud.documents.domain.RelinkRequest
import ru.pelraro.cloud.net.cloudapi.retrofit.metad.NodeIdRequest
import ru.pelraro.cloud.ui.views.DaggerHiltSingletonComponent
import ru.pelraro.cloud.utils.Preferences

/**
 * Job 18: the documents section's services as the app's component builds them. Each call is set up (its body
 * converter, answer converter and call adapter found on the Retrofit the component gives the service) without being
 * sent: the node-id request of the binary metadata protocol, a document move with its Gson body.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ApiModuleBindingsTest {
    private val app = RuntimeEnvironment.getApplication().also { Preferences.getInstance().init(it) }
    private val component = DaggerHiltSingletonComponent.builder().applicationContextModule(ApplicationContextModule(app)).build()

    @Test
    fun documentServicesSetUpTheirCalls() {
        (component as DocumentImagesInteractor.DocumentImagesInteractorEntryPoint).metadService()
            .getFileNodeId(NodeIdRequest("/Documents/passport.jpg", 1L))
        (component as DocumentsService.Companion.DocumentsApiEntryPoint).documentsService()
            .moveDocument(RelinkRequest("node", 1, 2))
    }
}
