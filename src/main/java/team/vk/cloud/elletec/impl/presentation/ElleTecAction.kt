/*
 * User actions on the ElleTec screen, modeled as UiEvent objects: refreshing, closing overlays or
 * the screen, acting on the top photo card, and opening the trash.
 */
package team.vk.cloud.elletec.impl.presentation

import android.app.Activity
import domain.model.PhotoForCleanup
import java.lang.ref.WeakReference
import team.vk.cloud.core.arch.viewmodel.UiEvent
import team.vk.cloud.elletec.impl.presentation.ElleTecContract.SwipeDirection

sealed interface ElleTecAction : UiEvent {
  data object Refresh : ElleTecAction

  data object CloseOnboarding : ElleTecAction

  data object CloseScreen : ElleTecAction

  data object CloseErrorScreen : ElleTecAction

  data object CloseIntermediateScreen : ElleTecAction

  /**
   * Carries both the direction and the card, so each swipe names the photo it acted on.
   */
  data class SwipeTopCard(
    val direction: SwipeDirection,
    val card: PhotoForCleanup,
  ) : ElleTecAction

  data class RemoveTopCard(
    val card: PhotoForCleanup,
  ) : ElleTecAction

  /**
   * The weak reference keeps this event from holding the Activity in memory.
   */
  data class OpenTrash(
    val activityRef: WeakReference<Activity>,
  ) : ElleTecAction
}
