package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * Holds the views of this_day_delimiter; the checkbox field is bound from the checkboxView id, so
 * the two names differ.
 */
public final class ThisDayDelimiterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView delimiterTitle;

  private ThisDayDelimiterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull TextView delimiterTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.delimiterTitle = delimiterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisDayDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThisDayDelimiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below only on request.
    View root = inflater.inflate(R.layout.this_day_delimiter, parent, false);
    if (attachToParent) {
      // Throws on a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThisDayDelimiterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The field name and the id differ; renaming the id in the layout must change this line.
      id = R.id.checkboxView;
      ImageView checkbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.delimiterTitle;
      TextView delimiterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delimiterTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ThisDayDelimiterBinding((ConstraintLayout) rootView, checkbox, delimiterTitle);
    }
    // id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
