/*
 * Binds the imageviewer_page_video layout: a FrameLayout root with an ImageView under id image and
 * a Fresco SimpleDraweeView under id video. bind resolves them in that order and throws naming the
 * first one missing; inflate always routes through bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class ImageviewerPageVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDraweeView draweeView;

  private ImageviewerPageVideoBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull SimpleDraweeView draweeView) {
    this.root = root;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.draweeView = draweeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the layout root as the returned view; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.imageviewer_page_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageVideoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      // Unlike in the lookups that follow, this cast runs first, so a root that is not a
      // FrameLayout throws ClassCastException before any child is searched.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video;
      SimpleDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      return new ImageviewerPageVideoBinding((FrameLayout) rootView, frameLayout, imageView,
          draweeView);
    }
    // Reached only via break; id names the lookup that failed, for example R.id.video when image
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
