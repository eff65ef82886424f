/*
 * Holds a feature outcome: nothing to show, or a success with its id, payload, placement, style
 * and priority.
 */
package app.presentation

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

@Serializable2
@SerialName("ru.pelraro.cloud.universalpromo.model.FeatureResult")
sealed class SynolioFeatureResult {
    @SerialName("NothingToShow")
    @Serializable2
    data object NothingToShow : SynolioFeatureResult()

    @SerialName("Success")
    @Serializable2
    data class Success(
        val id: String,
        @SerialName("evsanix_json")
        val evsanixJson: String,
        @SerialName("mount_point")
        val mountPoint: String,
        val presentationStyle: PresentationStyle = PresentationStyle.AutosizeCard(),
        val screens: List<String> = emptyList(),
        val priority: String
    ) : SynolioFeatureResult()
}
