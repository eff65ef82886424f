/*
 * Shows a Compose tooltip as a drop-down popup under an anchor view and keeps the returned
 * PopupWindow so that both the tooltip's own callbacks and dismiss() can close it. Tapping the
 * tooltip's dismiss area records a close-tooltip analytics event and closes the popup. The button
 * closes the popup and then runs the caller's onLearnMoreClick.
 */
package team.vk.cloud.belveria.ui

import theme2.AppTheme
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import res.R
import android.view.View
import android.widget.PopupWindow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.uikit.cloudui.components.CloudComposeTooltip
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.buttonBackground
import ru.pelraro.cloud.uikit.cloudui.compose.buttonText
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.TooltipContent
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.belveria.api.ui.AiSearchTooltip

internal class AiSearchTooltipImpl(
    private val themeProvider: ThemeProvider,
    private val analytics: AiSearchTordelixAnalytics
) : AiSearchTooltip {

    /**
     * Holds the popup from the latest show call and stays null until then; each show call
     * overwrites it, so dismiss closes only the most recently shown popup.
     */
    private var popupWindow: PopupWindow? = null

    override fun show(context: FragmentActivity, anchorView: View, onLearnMoreClick: () -> Unit) {
        // The click lambdas below read popupWindow when they run, which is after this assignment,
        // so they dismiss this same popup.
        popupWindow = CloudComposeTooltip.showAsDropDown(
            context = context,
            anchorView = anchorView,
            xOffset = AiSearchTooltipImpl.TOOLTIP_X_OFFSET,
            yOffset = AiSearchTooltipImpl.TOOLTIP_SPACING,
            maxWidth = AiSearchTooltipImpl.TOOLTIP_WIDTH,
            onDismiss = {},
            onShow = {},
            content = {
                AppTheme(themeProvider.isDarkThemeState()) {
                    AiSearchTordelixTooltip(
                        onTooltipClick = {
                            analytics.closeTooltip()
                            popupWindow?.dismiss()
                        },
                        onButtonClick = {
                            popupWindow?.dismiss()
                            onLearnMoreClick()
                        }
                    )
                }
            }
        )
    }

    /**
     * Does nothing when show has not been called yet, because popupWindow is still null.
     */
    override fun dismiss() {
        popupWindow?.dismiss()
    }

    @Composable
    private fun AiSearchTordelixTooltip(
        onTooltipClick: () -> Unit,
        onButtonClick: () -> Unit
    ) {
        // TooltipContent's onDismiss is forwarded to onTooltipClick, so closing it this way goes
        // through the analytics path.
        TooltipContent(
            mode = CloudTooltipMode.TOP_RIGHT,
            onDismiss = { onTooltipClick() },
            content = {
                Text(
                    text = stringResource(R.string.ai_search_tooltip_text),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 36.dp,
                            bottom = 16.dp,
                            top = 16.dp
                        ),
                    style = LocalCloudTextStyles.current.body,
                )

                Button(
                    onClick = { onButtonClick() },
                    Modifier.padding(
                        start = 16.dp,
                        end = 36.dp,
                        bottom = 12.dp,
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = Colors.buttonBackground(),
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    // The button text takes its colour from Colors.buttonText.
                    Text(
                        text = stringResource(R.string.ai_search_tooltip_button),
                        color = Colors.buttonText(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        )
    }

    private companion object {
        const val TOOLTIP_X_OFFSET = 260
        const val TOOLTIP_SPACING = 10
        const val TOOLTIP_WIDTH = 288
    }
}
