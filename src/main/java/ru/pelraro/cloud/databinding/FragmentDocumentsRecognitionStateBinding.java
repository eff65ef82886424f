/*
 * Binds a recognition state layout: a ConstraintLayout root with an action button, a progress
 * area, and title and description texts. inflate hands the new view to bind, which checks the
 * button, progress area, description and title in that order. It builds the binding once all four
 * are found; otherwise the NullPointerException names the first missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.ui.widget.CloudProgressAreaView;

public final class FragmentDocumentsRecognitionStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView descriptionText;

  /**
   * A CloudProgressAreaView from this app's widget package; bind casts to it, so the layout must
   * declare that class at this id.
   */
  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order (button, description, progress, title) differs from the lookup order in
   * bind (button, progress, description, title). The call in bind follows the constructor, and the
   * two TextViews could be swapped without a compile error.
   */
  private FragmentDocumentsRecognitionStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull TextView descriptionText,
      @NonNull CloudProgressAreaView progressArea, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.progressArea = progressArea;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsRecognitionStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsRecognitionStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624336, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsRecognitionStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428979;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131428980;
      CloudProgressAreaView progressArea =
          (CloudProgressAreaView) ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = 2131428981;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131428982;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentDocumentsRecognitionStateBinding((ConstraintLayout) rootView, actionButton,
          descriptionText, progressArea, titleText);
    }
    // Example: if the root has the button and progress area but no description, id holds the
    // description's value here and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
