/*
 * Builds the options Bundle for a shared-element scene transition to target, or returns null when
 * target or its transitionName is null.
 */
package app.transition

import android.app.Activity
import android.app.ActivityOptions
import android.os.Bundle
import android.view.View

object SceneTransitions {

  fun makeSceneBundle(activity: Activity, target: View?): Bundle? {
    if (target?.transitionName != null) {
      return ActivityOptions.makeSceneTransitionAnimation(activity, target, target.transitionName).toBundle()
    }
    return null
  }
}
