/*
 * Pairs a title string with a list of web applications.
 */
package webapp.model

import com.vk.external.miniapp.net.app.WebApiApplication

data class ActionMenuApps(
    val title: String,
    val apps: List<WebApiApplication>
)
