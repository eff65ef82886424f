package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

/**
 * Holds the views of face_detail_header_layout for the phone variant; it has no guidelines, unlike
 * the tablet binding.
 */
public final class FaceDetailHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final CreateCollageStandardButtonBinding button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final EditText editText;

  private FaceDetailHeaderLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull SimpleDraweeView photo, @NonNull CreateCollageStandardButtonBinding button,
      @NonNull ImageView icon, @NonNull SimpleDraweeView avatar, @NonNull EditText editText) {
    this.root = root;
    this.photo = photo;
    this.button = button;
    this.icon = icon;
    this.avatar = avatar;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FaceDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; it is added to parent below only when asked, so it
    // is never added twice.
    View root = inflater.inflate(R.layout.face_detail_header_layout, parent, false);
    // When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetailHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order photo, button, icon, avatar, edit_text; the first null lookup stops
    // binding and names that ID in the exception.
    missingId: {
      id = R.id.photo;
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The included collage button is bound separately and may throw its own missing-view error
      // after button is found.
      CreateCollageStandardButtonBinding binding_button = CreateCollageStandardButtonBinding.bind(button);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FaceDetailHeaderLayoutBinding((ConstraintLayout) rootView, photo, binding_button,
          icon, avatar, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
