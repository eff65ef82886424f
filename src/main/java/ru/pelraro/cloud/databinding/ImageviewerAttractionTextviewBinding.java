/*
 * Binds the imageviewer_attraction_textview layout with view binding. bind looks up only the
 * AttractionTextView by id and reuses the root itself as container, so a binding exists only when
 * that one child is found and the root is a ConstraintLayout. Both inflate overloads inflate the
 * layout and pass the root to bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.AttractionTextView;

public final class ImageviewerAttractionTextviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AttractionTextView attractionText;

  /**
   * container is the same object as root, so changes made through either field affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout container;

  private ImageviewerAttractionTextviewBinding(@NonNull ConstraintLayout root,
      @NonNull AttractionTextView attractionText, @NonNull ConstraintLayout container) {
    this.root = root;
    this.attractionText = attractionText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerAttractionTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerAttractionTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; the view is added when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.imageviewer_attraction_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerAttractionTextviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attraction_text;
      AttractionTextView attractionText = ViewBindings.findChildViewById(rootView, id);
      if (attractionText == null) {
        break missingId;
      }

      // No lookup happens here; the root is cast again, so attraction_text is the only id that can
      // be reported missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ImageviewerAttractionTextviewBinding((ConstraintLayout) rootView, attractionText,
          container);
    }
    // Reached only when attraction_text is absent, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
