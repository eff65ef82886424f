/*
 * Gives typed access to the views of the block layout once they sit inside a parent. inflate adds
 * the layout's children straight into the given parent and then binds that parent, so the parent
 * becomes the root. bind looks up three required children and throws a NullPointerException naming
 * the first one that is missing.
 */
package app.lordevio.collage.databinding;

import app.lordevio.collage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.lordevio.collage.ui.widget.CollageImageView;

public final class CollageBlockLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CollageImageView collageImage;

  @NonNull
  public final ImageView blockImage;

  @NonNull
  public final ImageView image;

  private CollageBlockLayoutBinding(@NonNull View rootView, @NonNull ImageView blockImage,
      @NonNull ImageView image, @NonNull CollageImageView collageImage) {
    this.rootView = rootView;
    this.collageImage = collageImage;
    this.blockImage = blockImage;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageBlockLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the id just searched.
    // For example, if blockImage is found but image is not, id is IdRes.image at the break, and
    // the message below names that resource.
    missingId: {
      id = IdRes.blockImage;
      ImageView blockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockImage == null) {
        break missingId;
      }

      id = IdRes.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This view is looked up by its R.id and fails inside the block, so its message is built
      // here rather than after the block.
      CollageImageView _collageImage = ViewBindings.findChildViewById(rootView, R.id.collageImage);
      if (_collageImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.collageImage)));
      }
      return new CollageBlockLayoutBinding(rootView, blockImage, image, _collageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CollageBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutRes.block, parent);
    return bind(parent);
  }
}
