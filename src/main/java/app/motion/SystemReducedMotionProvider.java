package app.motion;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;
import com.airbnb.lottie.utils.Utils;

/**
 * Reports reduced motion when the value read from the context is zero.
 */
public class SystemReducedMotionProvider implements ReducedMotionProvider {

  @Override
  public ReducedMotionMode resolve(Context context) {
    // A null context gives STANDARD_MOTION, and so does any non-zero value.
    boolean systemReducedMotion = context != null && Utils.getAnimationScale(context) == 0;
    return systemReducedMotion ? ReducedMotionMode.REDUCED_MOTION : ReducedMotionMode.STANDARD_MOTION;
  }
}
