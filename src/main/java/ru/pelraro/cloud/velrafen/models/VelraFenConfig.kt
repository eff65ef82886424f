package ru.pelraro.cloud.velrafen.models

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import velrafen.localize
import ru.pelraro.cloud.uikit.cloudui.compose.theme.colors.Color

/**
 * Every field except viewState has a default, so decoding fails without viewState, while missing
 * flags become 0 days and true.
 */
@Serializable
data class VelraFenConfig(

    @SerialName("minDaysBetweenShowing")
    val minDaysBetweenShowing: Long = 0,

    @SerialName("isNeedToShowBiz")
    val isNeedToShowBiz: Boolean = true,

    @SerialName("isNeedToShowCorp")
    val isNeedToShowCorp: Boolean = true,

    @SerialName("isNeedToShowPaid")
    val isNeedToShowPaid: Boolean = true,

    @SerialName("isNeedToShowSocial")
    val isNeedToShowSocial: Boolean = true,

    @SerialName("viewState")
    val viewState: VelraFenViewState

) {
    /**
     * Builds a Color from all six color strings and discards each result, so only how the Color
     * constructor handles each string matters.
     */
    fun applyColors() {
        Color(viewState.backgroundColor)
        Color(viewState.iconColor)
        Color(viewState.title.textColor)
        Color(viewState.description.textColor)
        Color(viewState.button.textColor)
        Color(viewState.button.backgroundColor)
    }

    fun validateLink(packageManager: PackageManager) {

        val link = viewState.button.link

        // Blank links and links opened in the internal browser skip the check; otherwise an
        // activity must resolve ACTION_VIEW for the parsed URI, or IllegalArgumentException is
        // thrown.
        if (link.isNotBlank() && !viewState.button.openInInternalBrowser) {
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.data = Uri.parse(link)
            if (webIntent.resolveActivity(packageManager) == null) {
                throw IllegalArgumentException("Unsupported link of config: $link")
            }
        }
    }

    /**
     * Localizes the three text maps and discards the results, so only the effects of localize
     * itself count.
     */
    fun validateTexts() {
        viewState.title.textLanguageMap.localize()
        viewState.description.textLanguageMap.localize()
        viewState.button.textLanguageMap.localize()
    }
}
