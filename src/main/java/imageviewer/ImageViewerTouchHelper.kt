/*
 * Configures the gesture touch panel of an ImageViewerActivity for a fragment's page. It reuses or
 * attaches the panel through GestureMath, points it at the view to move, and gives it the lock
 * flag plus the views whose alpha it changes. Views are held in WeakReferences, so the panel's
 * references alone do not stop them from being collected.
 */
package imageviewer

import android.view.View
import androidx.fragment.app.Fragment
import gesture.GestureMath
import java.lang.ref.WeakReference
import ru.pelraro.cloud.imageviewer.ImageViewerActivity

object ImageViewerTouchHelper {
  /** The object itself, for Java callers that write `ImageViewerTouchHelper.instance` (as GestureMath.instance). */
  @JvmField
  val instance: ImageViewerTouchHelper = this

  /**
   * The cast throws ClassCastException if the fragment is hosted by any other activity.
   */
  private fun Fragment.getImageViewerActivity(): ImageViewerActivity = requireActivity() as ImageViewerActivity

  fun setupTouchPanel(
    fragment: Fragment,
    moveView: View,
    lock: Boolean,
    alphaFragmentView: Boolean,
  ) {
    val activity = fragment.getImageViewerActivity()
    // Reuse the existing panel if there is one, otherwise attach a new one
    val touchPanel = if (GestureMath.hasTouchPanel(activity)) {
      GestureMath.getTouchPanel(activity)?.apply { this.moveView = WeakReference(moveView) }
    } else {
      GestureMath.attachTouchPanel(activity, moveView)
    }

    val pageController = activity.getPageController()

    val alphaColorViewLinks = if (alphaFragmentView) {
      arrayOf(
        WeakReference(activity.getBackgroundView()),
        WeakReference(fragment.requireView())
      )
    } else {
      arrayOf(
        WeakReference(activity.getBackgroundView())
      )
    }

    val alphaViewLinks = arrayOf<WeakReference<View>>(
      WeakReference(pageController.actionContainer),
      WeakReference(pageController.toolbar)
    )
    // If no panel comes back, the settings are skipped.
    touchPanel?.apply {
      this@apply.lock = lock
      this@apply.alphaViews = alphaViewLinks
      this@apply.alphaColorViews = alphaColorViewLinks
    }
  }
}
