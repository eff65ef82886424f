/*
 * Carries a viewed feedback block's id, which Gson reads and writes under the JSON key block_id.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class MobileOfficialAppsFeedbacksStat {
    data class TypeFeedbackView(
        @SerializedName("block_id") val blockId: String
    )
}
