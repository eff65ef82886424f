package com.my.target;

import android.content.Context;
import android.view.View;

public final class FocusAwareView extends View {

  private StateListener listener;
  private boolean attached;
  private boolean hasFocus;

  public FocusAwareView(Context context) {
    super(context);
  }

  /**
   * @return whether the view is attached to a window and that window has focus
   */
  public boolean isActive() {
    // Both conditions must hold; either one alone reports inactive.
    return attached && (hasFocus);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    setAttached(true);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    setAttached(false);
  }

  @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // Always measures as 1x1 pixels whatever the parent's specs.
    setMeasuredDimension(1, 1);
  }

  @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    hasFocus = hasWindowFocus;
    notifyStateChanged();
  }

  public void setStateChangedListener(final StateListener listener) {
    this.listener = listener;
  }

  /**
   * Window focus is read again here, because attaching or detaching can change it without a focus
   * callback.
   */
  private void setAttached(boolean attached) {
    this.attached = attached;
    // Initial state
    hasFocus = hasWindowFocus();
    notifyStateChanged();
  }

  /**
   * Attached but focused fires nothing; any inactive state reports false, so detaching alone also
   * reports false.
   */
  private void notifyStateChanged() {
    if (listener != null) {
      if (isActive()) {
        listener.onStateChanged(true);
      } else {
        listener.onStateChanged(false);
      }
    }
  }

  public interface StateListener {

    void onStateChanged(boolean active);
  }
}
