/*
 * Builds a MountPointView for a shown promo state, wraps it in a FrameLayout container and caches
 * both. The view's go-back and result callbacks become BottomSheetAction events sent through
 * onEventSend. A new mount point is built only while none is cached, so a changed state or
 * callback takes effect only after reset; the container outlives reset and is refilled on the next
 * creation.
 */
package team.vk.cloud.duplicates.impl.internal.ui.infoblock

import android.content.Context
import android.widget.FrameLayout
import javax.inject.Inject
import ru.pelraro.synolio.runtime.ui.MountPointView
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract

class DuplicatesSynolioInfoBlockViewProvider @Inject constructor() {

    private var mountPointView: MountPointView? = null

    private var container: FrameLayout? = null

    private fun createMountPointView(
        context: Context,
        state: DuplicatesContract.ViewState.DuplicatesLoaded.PromoState.PromoShown,
        onEventSend: (DuplicatesAction) -> Unit,
    ): MountPointView = MountPointView(context).apply {
        setMountPointProperties(state.name, state.params)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )
        onGoBack = { emitGoBack(onEventSend) }
        // Inside apply, this is the new MountPointView, so its activity is read when the result
        // arrives, not when the view is built.
        onResult = { requestId -> emitResult(onEventSend, this, requestId) }
        minimumHeight = 1
    }

    private fun emitGoBack(
        onEventSend: (DuplicatesAction) -> Unit,
    ) {
        onEventSend(
            DuplicatesAction.BottomSheetAction.CloseClick,
        )
    }

    private fun emitResult(
        onEventSend: (DuplicatesAction) -> Unit,
        view: MountPointView,
        requestId: String,
    ) {
        onEventSend(
            DuplicatesAction.BottomSheetAction.ButtonClick(view.activity, requestId),
        )
    }

    fun getOrCreateView(
        context: Context,
        state: DuplicatesContract.ViewState.DuplicatesLoaded.PromoState.PromoShown,
        onEventSend: (DuplicatesAction) -> Unit,
    ): FrameLayout {
        if (mountPointView == null) {
            val newView = createMountPointView(context, state, onEventSend)
            mountPointView = newView

            if (container == null) {
                container = FrameLayout(context)
            }
            container?.apply {
                // Drops the mount point added before the last reset, so the container never holds
                // two.
                removeAllViews()
                addView(newView)
            }
        }
        // Not null here: the container is set on the first creation and reset never clears it.
        return container!!
    }

    fun reset() {
        mountPointView = null
    }

}
