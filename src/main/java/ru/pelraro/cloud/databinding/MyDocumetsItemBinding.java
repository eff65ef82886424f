/*
 * Binds the my_documets_item layout: a FrameLayout root containing an included error layout and a
 * required image view. bind finds the error layout's root view, hands it to
 * MyDocumentsErrorBinding.bind and stores the nested binding, then looks up the image. If either
 * view is missing, binding stops with a NullPointerException naming it.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class MyDocumetsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding whose getRoot() is the errorLayout view found under this item's root.
   */
  @NonNull
  public final MyDocumentsErrorBinding errorBinding;

  @NonNull
  public final SimpleDraweeView image;

  private MyDocumetsItemBinding(@NonNull FrameLayout rootView,
      @NonNull MyDocumentsErrorBinding errorBinding, @NonNull SimpleDraweeView image) {
    this.rootView = rootView;
    this.errorBinding = errorBinding;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDocumetsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDocumetsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout parameters without attaching it. addView attaches it only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_documets_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDocumetsItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind casts errorLayout to RelativeLayout, so an included view of another type
      // throws ClassCastException here, before the image is looked up.
      MyDocumentsErrorBinding errorBinding = MyDocumentsErrorBinding.bind(errorLayout);

      // Example: if the error layout exists but the image does not, id holds this numeric value
      // when the break runs, and the message shows the image's resource name.
      id = 2131429159;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both the nested binding and the image lookup have
      // succeeded.
      return new MyDocumetsItemBinding((FrameLayout) rootView, errorBinding, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
