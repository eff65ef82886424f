package team.vk.cloud.ai.image.generation.impl.data.source.remote

import app.aiimage.di.PromoDataStoreModule
import app.network7.AiImageGenerationDependencies
import org.junit.Assert.assertEquals
import org.junit.Test
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationException
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationExceptionReason
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageRequest
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageResponse
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 22: generating an image from a prompt; a refused prompt and a server failure come back as their reasons. */
class AiImageGeneratorRemoteSourceImplTest {
    @Test
    fun generatesImageAndMapsRefusals() = serverTest("""{"format":"png","image":"aGk=","success":true}""", 409, 503) {
        val server = retrofit()
        val source = AiImageGeneratorRemoteSourceImpl(
            PromoDataStoreModule.createPromoApi(stub<AiImageGenerationDependencies> { name, _ -> if (name == "retrofit") server else null })
        )
        val request = GenerateImageRequest(prompt = "a cat", style = "anime")

        assertEquals(GenerateImageResponse("png", "aGk=", true), source.generateImage(request))
        val sent = takeRequest()
        assertEquals("POST /api/v1/generate/image", sent.line)
        assertEquals("""{"prompt":"a cat","style":"anime"}""", sent.body.readUtf8())
        for (reason in listOf(AiImageGenerationExceptionReason.BAD_PROMPT, AiImageGenerationExceptionReason.SOMETHING_WRONG)) {
            assertEquals(reason, runCatching { source.generateImage(request) }.exceptionOrNull().let { (it as AiImageGenerationException).reason })
        }
    }
}
