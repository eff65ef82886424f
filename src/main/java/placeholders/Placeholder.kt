package placeholders

import com.google.gson.annotations.SerializedName

/**
 * Placeholder shown instead of a VK Donut post's content to users without a subscription.
 */
data class Placeholder(
    @SerializedName("text")
    val text: String? = null
)
