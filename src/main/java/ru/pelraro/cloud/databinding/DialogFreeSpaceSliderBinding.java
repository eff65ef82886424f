/*
 * Binds the dialog_free_space_slider layout to final fields: a LinearLayout root holding several
 * text views, a RelativeLayout container and a custom Slider. inflate creates the view tree and
 * calls bind. bind finds each child by id in declaration order and either builds the binding or
 * throws, naming the first missing id.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.freespace.Slider;

/**
 * Built only through bind, so a returned instance has all seven child fields non-null.
 */
public final class DialogFreeSpaceSliderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView filesTextView;

  public final TextView messageTextView;

  public final TextView separatorTextView;

  /**
   * Typed as the app's own Slider class, so the view with id slider must be that class or the
   * assignment from findChildViewById fails with ClassCastException.
   */
  public final Slider slider;

  public final RelativeLayout sliderContainer;

  public final TextView spaceTextView;

  public final TextView titleTextView;

  private DialogFreeSpaceSliderBinding(LinearLayout rootView,
      TextView filesTextView, TextView messageTextView,
      TextView separatorTextView, Slider slider,
      RelativeLayout sliderContainer, TextView spaceTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.filesTextView = filesTextView;
    this.messageTextView = messageTextView;
    this.separatorTextView = separatorTextView;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.spaceTextView = spaceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFreeSpaceSliderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The layout is inflated without attaching,
   * so the returned root is the LinearLayout, which is then added by hand.
   */
  public static DialogFreeSpaceSliderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_free_space_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup stops the search. Example: if only spaceTextView is missing, the five
   * lookups before it succeed and the exception names spaceTextView, while titleTextView is never
   * searched.
   */
  public static DialogFreeSpaceSliderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.filesTextView;
      TextView filesTextView = ViewBindings.findChildViewById(rootView, id);
      if (filesTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.separatorTextView;
      TextView separatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (separatorTextView == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderContainer;
      RelativeLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.spaceTextView;
      TextView spaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (spaceTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new DialogFreeSpaceSliderBinding((LinearLayout) rootView, filesTextView,
          messageTextView, separatorTextView, slider, sliderContainer, spaceTextView, titleTextView);
    }
    // id still holds the value set just before the failed lookup, which lets this single throw
    // serve all seven checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
