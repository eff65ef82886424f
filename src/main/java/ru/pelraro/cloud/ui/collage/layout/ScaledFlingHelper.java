/*
 * Snaps a RecyclerView to items like LinearSnapHelper, first multiplying fling velocities by a
 * scale that stays 1, so they pass through unchanged.
 */
package ru.pelraro.cloud.ui.collage.layout;

import androidx.recyclerview.widget.LinearSnapHelper;

public class ScaledFlingHelper extends LinearSnapHelper {
  private float scale = 1;

  private float getScale() {
    return scale;
  }

  @Override
  public boolean onFling(int velocityX, int velocityY) {
    return super.onFling((int)(velocityX * getScale()), (int)(velocityY * getScale()));
  }
}
