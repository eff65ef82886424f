/*
 * Sends NAVIGATION stat events for a mini app as it moves between foreground, background and
 * close. A background without a track code stores an event id, and later foreground and close
 * events pass it as the previous event id to link back to it. With a track code, background sends
 * a forced event at once instead. buildNavigationEvent builds every event and reads the app from
 * appProvider on each call.
 */
package app.miniapp.analytics

import app.analytics3.SessionUuidProvider
import app.web.AppLifecycle
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.stat.w_2
import com.vk.stat.scheme.MobileOfficialAppsCoreSelbeVan
import com.vk.stat.scheme.SchemeStat
import util.text.StatEventBuilder

class MiniAppNavigationTracker(
    private val url: String,
    private val originalUrl: String,
    private val appProvider: () -> WebApiApplication
) : AppLifecycle {

    /**
     * Set only in onAppBackground and never cleared, so after one background every later
     * foreground and close links to the latest stored id.
     */
    private var conversationId: Long? = null

    private fun buildNavigationEvent(appId: Long): StatEventBuilder.ScreenEventData {
        return StatEventBuilder.ScreenEventData(
            screen = MobileOfficialAppsCoreSelbeVan.EventScreen.MINI_APP,
            eventItem = SchemeStat.EventItem(
                type = if (appProvider().S()) SchemeStat.EventItem.Type.GAME else SchemeStat.EventItem.Type.MINI_APP,
                id = appId,
                ownerId = appProvider().e(),
                url = originalUrl,
                trackCode = appProvider().K(),
                sessionId = SessionUuidProvider.getSessionUuid(appProvider().r())
            ),
            extraFields = arrayListOf(
                SchemeStat.TypeMiniAppItem(
                    type = SchemeStat.TypeMiniAppItem.Type.NAVIGATION,
                    url = url
                )
            )
        )
    }

    override fun onAppForeground(appId: Long) {
        val id = conversationId
        if (id != null) {
            val builder = StatEventBuilder()
            builder.setPrevEventId(id)
            builder.setScreenEvent(buildNavigationEvent(appId))
            builder.setForced(true)
            builder.send()
        }

        // Sent on every foreground, after the linked forced event when there is one, and not
        // forced.
        val builder = StatEventBuilder()
        builder.setScreenEvent(buildNavigationEvent(appId))
        builder.setForced(false)
        builder.send()
    }

    override fun onAppBackground(appId: Long) {
        // The same value goes into the event item as its trackCode.
        val source = appProvider().K()
        if (!source.isNullOrEmpty()) {
            val builder = StatEventBuilder()
            builder.setScreenEvent(buildNavigationEvent(appId))
            builder.setForced(true)
            builder.send()
            return
        }

        val id = w_2.a().n().a()
        conversationId = id
    }

    override fun onAppClosed(appId: Long) {
        val id = conversationId
        if (id != null) {
            val builder = StatEventBuilder()
            builder.setPrevEventId(id)
            builder.setScreenEvent(buildNavigationEvent(appId))
            builder.setForced(true)
            builder.send()
        }
    }
}
