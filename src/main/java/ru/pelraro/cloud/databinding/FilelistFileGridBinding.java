/*
 * Binds the filelist_file_grid layout, a grid cell rooted in a CardView, to typed fields for a
 * square container, a drawee image, shader and status image views, a linear layout, a text view
 * and a plain view. inflate creates the tree and forwards its root to bind. bind resolves ten
 * children in ascending id order and throws a NullPointerException naming the first missing id.
 * Only after all ten resolve is the root cast to CardView and the binding constructed.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class FilelistFileGridBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView cloudPhotoDownloaded;

  public final ImageView cloudPhotoDownloading;

  public final ImageView cloudPhotoIcon;

  public final SimpleDraweeView draweeView;

  public final LinearLayout linearLayout;

  public final ImageView locationShader;

  public final ImageView photoShader;

  /**
   * Its id must resolve to a SquareConstraintLayout from the stories views package, or the
   * lookup's implicit cast throws ClassCastException.
   */
  public final SquareConstraintLayout squareLayout;

  public final TextView textView;

  public final View view;

  /**
   * Parameters follow lookup order while fields are declared alphabetically. With five ImageView
   * parameters, swapped arguments would compile but bind the wrong views.
   */
  private FilelistFileGridBinding(CardView rootView, LinearLayout linearLayout,
      ImageView locationShader, ImageView photoShader,
      ImageView cloudPhotoDownloading, SimpleDraweeView draweeView,
      SquareConstraintLayout squareLayout, ImageView cloudPhotoIcon,
      ImageView cloudPhotoDownloaded, TextView textView, View view) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.locationShader = locationShader;
    this.photoShader = photoShader;
    this.cloudPhotoDownloading = cloudPhotoDownloading;
    this.draweeView = draweeView;
    this.squareLayout = squareLayout;
    this.cloudPhotoIcon = cloudPhotoIcon;
    this.cloudPhotoDownloaded = cloudPhotoDownloaded;
    this.textView = textView;
    this.view = view;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static FilelistFileGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilelistFileGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the CardView itself rather than the parent.
    View root = inflater.inflate(R.layout.filelist_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilelistFileGridBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookup order is ascending by id, and field names such as cloudPhotoDownloaded do not
      // follow it. When tracing an error, go by the id, not the name.
      id = 2131427699;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131427912;
      ImageView locationShader = ViewBindings.findChildViewById(rootView, id);
      if (locationShader == null) {
        break missingId;
      }

      id = 2131428882;
      ImageView photoShader = ViewBindings.findChildViewById(rootView, id);
      if (photoShader == null) {
        break missingId;
      }

      id = 2131428888;
      ImageView cloudPhotoDownloading = ViewBindings.findChildViewById(rootView, id);
      if (cloudPhotoDownloading == null) {
        break missingId;
      }

      id = 2131429165;
      SimpleDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = 2131429169;
      SquareConstraintLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = 2131429199;
      ImageView cloudPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudPhotoIcon == null) {
        break missingId;
      }

      id = 2131429395;
      ImageView cloudPhotoDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (cloudPhotoDownloaded == null) {
        break missingId;
      }

      id = 2131430836;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131430998;
      // Held as plain View, so only absence, not widget type, can fail this lookup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The CardView cast runs last, so a root of another type throws ClassCastException only
      // after every child was found.
      return new FilelistFileGridBinding((CardView) rootView, linearLayout, locationShader,
          photoShader, cloudPhotoDownloading, draweeView, squareLayout, cloudPhotoIcon,
          cloudPhotoDownloaded, textView, view);
    }
    // If squareLayout and textView are both missing, squareLayout is looked up sixth and textView
    // ninth, so the message names squareLayout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
