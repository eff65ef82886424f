/*
 * Turns home screen shortcut results from the session listener callbacks into click stat events.
 * Each callback chooses a mini app item type, and sendClickEvent wraps it with the app id, owner
 * id and track code. The isHtmlGame flag decides both the event item type and the screen, GAME or
 * MINI_APP.
 */
package app.miniapp.analytics

import app.analytics3.SessionListener
import com.vk.stat.scheme.MobileOfficialAppsCoreSelbeVan
import com.vk.stat.scheme.SchemeStat
import util.text.ScreenClickEvent

class HomeScreenShortcutTracker(
    private val appId: Long,
    private val isHtmlGame: Boolean,
    private val trackCode: String?,
    private val authorOwnerId: Long?
) : SessionListener {
    private fun sendClickEvent(type: SchemeStat.TypeMiniAppItem.Type) {
        val eventItem = SchemeStat.EventItem(
            type = if (isHtmlGame) SchemeStat.EventItem.Type.GAME else SchemeStat.EventItem.Type.MINI_APP,
            id = appId,
            ownerId = authorOwnerId,
            trackCode = trackCode
        )

        val click = SchemeStat.TypeClick.b(eventItem, item = SchemeStat.TypeMiniAppItem(type))
        val screen = if (isHtmlGame) MobileOfficialAppsCoreSelbeVan.EventScreen.GAME else MobileOfficialAppsCoreSelbeVan.EventScreen.MINI_APP
        ScreenClickEvent(screen, click).send()
    }

    override fun onSuccess() {
        sendClickEvent(SchemeStat.TypeMiniAppItem.Type.AUTO_ADD_TO_HOME_SCREEN_CLICK)
    }

    /**
     * A failure flagged as coming from a request reports AUTO_ADD_TO_HOME_SCREEN, and any other
     * failure reports ADD_TO_HOME_SCREEN.
     */
    override fun onFailure(isFromRequest: Boolean) {
        sendClickEvent(
            if (isFromRequest) {
                SchemeStat.TypeMiniAppItem.Type.AUTO_ADD_TO_HOME_SCREEN
            } else {
                SchemeStat.TypeMiniAppItem.Type.ADD_TO_HOME_SCREEN
            }
        )
    }
}
