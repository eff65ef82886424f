/*
 * Story push handler for payloads tagged StoryAppearedSelection; besides showing the notification,
 * it reports the payload type to analytics.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import ru.pelraro.cloud.analytics.Analytics

object StoryAppearedSelectionPush : StoryPushHandler() {

    override fun matchesTag(data: Map<String, String>): Boolean =
        data["tag"] == pushTag

    override val pushName: String = "StoryAppearedSelection"
    override val pushTag: String = "StoryAppearedSelection"

    override fun handle(data: Map<String, String>, ctx: Context) {
        showPush(data, ctx, pushTag)
        // Tracking runs after the notification is shown, and a missing type is passed as null.
        Analytics.getInstance().trackStoryPush(data["type"])
    }
}
