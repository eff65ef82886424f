/*
 * Wraps the collage_layout_images_list_item_progress layout: a ConstraintLayout root with one
 * required ProgressBar. inflate builds it unattached and optionally adds it to parent, then bind
 * looks up progress_bar and either returns the binding or throws.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class CollageLayoutImagesListItemProgressBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ProgressBar progressBar;

  private CollageLayoutImagesListItemProgressBinding(ConstraintLayout root,
      ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CollageLayoutImagesListItemProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageLayoutImagesListItemProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_layout_images_list_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutImagesListItemProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      // findChildViewById searches beneath rootView only; a null result means the layout lacks
      // progress_bar.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new CollageLayoutImagesListItemProgressBinding((ConstraintLayout) rootView, progressBar);
    }
    // Here id can only be R.id.progress_bar, the one lookup made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
