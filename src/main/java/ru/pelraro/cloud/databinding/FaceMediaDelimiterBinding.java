package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

/**
 * Holds the icon and label of the face_media_delimiter row under a ConstraintLayout root.
 */
public final class FaceMediaDelimiterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView delimiterIcon;

  @NonNull
  public final TextView delimiterLabel;

  private FaceMediaDelimiterBinding(@NonNull ConstraintLayout root, @NonNull ImageView delimiterIcon,
      @NonNull TextView delimiterLabel) {
    this.root = root;
    this.delimiterIcon = delimiterIcon;
    this.delimiterLabel = delimiterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FaceMediaDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceMediaDelimiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only supplies layout params and the view is added
    // once, below, if asked.
    View root = inflater.inflate(R.layout.face_media_delimiter, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceMediaDelimiterBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the label; the exception names whichever is missing first.
    missingId: {
      id = R.id.delimiter_icon;
      ImageView delimiterIcon = ViewBindings.findChildViewById(rootView, id);
      if (delimiterIcon == null) {
        break missingId;
      }

      id = R.id.delimiter_label;
      TextView delimiterLabel = ViewBindings.findChildViewById(rootView, id);
      if (delimiterLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FaceMediaDelimiterBinding((ConstraintLayout) rootView, delimiterIcon,
          delimiterLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
