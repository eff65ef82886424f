package app.motion;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

/**
 * Interface for determining what the reduced motion setting should be.
 */
public interface ReducedMotionProvider {
  /**
   * Returns the reduced motion mode for the given context.
   */
  ReducedMotionMode resolve(Context context);
}
