/*
 * Sets up the media viewer's touch panel for a fragment. It reuses the activity's panel or creates
 * one, points it at the view to move, and assigns the views to fade. Views are held through weak
 * references, so the panel does not keep them alive.
 */
package mediaviewer.drag

import android.view.View
import androidx.fragment.app.Fragment
import gesture.GestureMath
import java.lang.ref.WeakReference
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerActivity

object FragmentHelper {
    private fun Fragment.requireMediaViewerActivity() = requireActivity() as MediaViewerActivity

    fun setup(
        fragment: Fragment,
        moveView: View,
        lock: Boolean,
        alphaFragmentView: Boolean
    ) {
        val activity = fragment.requireMediaViewerActivity()

        // The elvis belongs to the else branch, so when a panel exists but getPanel gives null,
        // touchPanel stays null and the final apply is skipped.
        val touchPanel = if (GestureMath.hasPanel(activity)) {
            GestureMath.getPanel(activity)
                ?.apply { this.moveView = WeakReference(moveView) }
        } else null
            ?: GestureMath.createPanel(activity, moveView)

        // The placeholder is always faded, and the fragment's own view is added only when
        // alphaFragmentView is set.
        val fragmentViews =
            if (alphaFragmentView) arrayOf(
                WeakReference(activity.placeholderView),
                WeakReference(fragment.requireView())
            )
            else arrayOf(WeakReference(activity.placeholderView))

        val activityView = arrayOf(
            WeakReference<View>(
                activity.toolbar
            )
        )

        touchPanel?.apply {
            this.lock = lock
            this.alphaViews = activityView
            this.alphaColorViews = fragmentViews
        }
    }
}
