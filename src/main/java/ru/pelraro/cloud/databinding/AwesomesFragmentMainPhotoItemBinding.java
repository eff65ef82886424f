/*
 * Binds the awesomes_fragment_main_photo_item layout: a ConstraintLayout root with one
 * SimpleDraweeView from the Fresco library. inflate builds it and bind checks for the photo view
 * and wraps both.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AwesomesFragmentMainPhotoItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.awesomes_main_photo; it is the only child this binding exposes.
   */
  public final SimpleDraweeView mainPhoto;

  private AwesomesFragmentMainPhotoItemBinding(ConstraintLayout rootView,
      SimpleDraweeView mainPhoto) {
    this.rootView = rootView;
    this.mainPhoto = mainPhoto;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AwesomesFragmentMainPhotoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwesomesFragmentMainPhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.awesomes_fragment_main_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, any NullPointerException from here names awesomes_main_photo.
   */
  public static AwesomesFragmentMainPhotoItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.awesomes_main_photo;
      SimpleDraweeView mainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (mainPhoto == null) {
        break missingId;
      }

      // The root cast happens only after the photo is found, so a missing photo is reported before
      // a wrong root type.
      return new AwesomesFragmentMainPhotoItemBinding((ConstraintLayout) rootView, mainPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
