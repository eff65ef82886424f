/*
 * Records a loaded native posting form for an owner, tagging it with a required posting source and
 * posting form.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsNativeFormLoadedClickItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("posting_source")
    val postingSource: PostingSource,
    @SerializedName("posting_form")
    val postingForm: PostingForm,
) {
    enum class PostingSource {
        @SerializedName("wall")
        WALL,

        @SerializedName("crossposting_wall")
        CROSSPOSTING_WALL,

        @SerializedName("community_action")
        COMMUNITY_ACTION,
    }

    enum class PostingForm {
        @SerializedName("native_create")
        NATIVE_CREATE,

        @SerializedName("native_create_recognition")
        NATIVE_CREATE_RECOGNITION,

        @SerializedName("auto_recognition")
        AUTO_RECOGNITION,
    }
}
