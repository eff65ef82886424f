/*
 * Holds composable lambdas for the not enough quota infoblock: a warning icon and infoblock
 * renderings built from fixed NotEnoughQuota states. The two states differ only in isPddUser, so
 * together they show how that flag changes the infoblock. Each rendering is also wrapped in a
 * Surface. Only the icon lambda has a public accessor.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Warning20
import app.migration2.MigrationState.NotEnoughQuota
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Shared composable lambdas of the not enough quota infoblock.
object NotEnoughQuotaStatusComposables {

  private val iconContent: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxWidth()) {
      Icon(
        imageVector = VkUiIcons.Outlined.Warning20,
        contentDescription = null,
        tint = LocalCloudColors.current.icons.tint
      )
    }
  }

  private val buttonContent: @Composable () -> Unit = {
    NotEnoughQuotaStatusInfoblock(
      state = NotEnoughQuota(
        bytesMigrated = 1000000000,
        chatsMigrated = 13,
        chatsLeft = 213,
        paidUser = false,
        isPddUser = false
      ),
      onCloseClick = { },
      onCheckoutClick = { }
    )
  }

  private val cardContent: @Composable () -> Unit = {
    Surface(content = buttonContent)
  }

  private val primaryButtonContent: @Composable () -> Unit = {
    NotEnoughQuotaStatusInfoblock(
      state = NotEnoughQuota(
        bytesMigrated = 1000000000,
        chatsMigrated = 13,
        chatsLeft = 213,
        paidUser = false,
        isPddUser = true
      ),
      onCloseClick = { },
      onCheckoutClick = { }
    )
  }

  private val previewContent: @Composable () -> Unit = {
    Surface(content = primaryButtonContent)
  }

  /**
   * Returns the same stored lambda on every call.
   */
  fun iconLambda(): @Composable () -> Unit = iconContent
}
