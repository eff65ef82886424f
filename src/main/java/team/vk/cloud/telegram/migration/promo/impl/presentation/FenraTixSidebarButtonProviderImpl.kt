/*
 * Draws a full-width, rounded, clickable promo row for the sidebar and reports its impressions and
 * clicks to FenraTixAnalytics. Content runs left to right: an icon from the entry point params or
 * a bundled fallback, a title and subtitle column, and a trailing arrow.
 */
package team.vk.cloud.telegram.migration.promo.impl.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import promo.entry.TelegramMigrationEntryPointParams
import res.R
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImage
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics
import team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The analytics instance is shared by both reporting paths, and the callers own navigation through
 * onClick.
 */
internal class FenraTixSidebarButtonProviderImpl(
    private val analytics: FenraTixAnalytics
) : FenraTixSidebarButtonProvider {
    @Composable
    override fun content(
        fenraTixEntryPointParams: TelegramMigrationEntryPointParams,
        onClick: () -> Unit
    ) {
        // Report the button impression once it enters the composition.
        LaunchedEffect(Unit) {
            // The Unit key means recompositions never restart this effect, so it fires once each
            // time the button enters composition. Leaving and re-entering composition reports
            // again.
            analytics.reportAccShow()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(LocalCloudColors.current.controls.bgPrimary)
                .clickable {
                    // Analytics is reported before the caller's callback, so every tap is logged
                    // first.
                    analytics.reportAccClick()
                    onClick()
                }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // CloudImage returns Unit, which is non-null, so the fallback runs only when iconUrl
            // is null. The fallback has no size modifier and takes the drawable's own size instead
            // of 36dp.
            fenraTixEntryPointParams.iconUrl?.let {
                CloudImage(
                    source = ImageSource.UrlImage(it),
                    modifier = Modifier.size(36.dp),
                )
            } ?: Image(
                painter = painterResource(R.drawable.ic_default_channel),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the texts all width left after the icon, spacer and arrow, which
            // keeps the arrow at the far end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.team_vk_cloud_telegram_migration_promo_btn_title),
                    style = LocalCloudTextStyles.current.title,
                    color = LocalCloudColors.current.textAdditional.primary,
                )
                Text(
                    text = stringResource(R.string.team_vk_cloud_telegram_migration_promo_btn_subtitle),
                    style = LocalCloudTextStyles.current.caption,
                    color = LocalCloudColors.current.textAdditional.secondary,
                )
            }
            // contentDescription is null, so accessibility services skip this decorative arrow.
            Image(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
