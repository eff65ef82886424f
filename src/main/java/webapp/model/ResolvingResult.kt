/*
 * Pairs an application with its embedded URL; groupId defaults to 0.
 */
package webapp.model

import com.vk.external.miniapp.net.app.WebApiApplication

data class ResolvingResult(
    val app: WebApiApplication,
    val embeddedUrl: WebAppEmbeddedUrl,
    val groupId: Long = 0
)
