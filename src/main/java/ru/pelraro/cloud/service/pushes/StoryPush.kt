/*
 * Recognises incoming push data whose "tag" entry equals "StoryAppeared" and shows it through
 * BasePush's showPush, using that same value as tag and analytics tag.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context

object StoryPush : BasePush() {
    private const val tag = "StoryAppeared"
    const val analyticTag = "StoryAppeared"

    override fun matches(data: MutableMap<String, String>): Boolean =
        data["tag"] == tag

    override fun getTag() = tag
    override fun getAnalyticTag(): String = analyticTag

    override fun handle(data: Map<String, String>, ctx: Context) {
        showPush(data, ctx, tag)
    }
}
