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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

/**
 * Holds the views of face_detail_header_layout_tablet. It has the same views as the phone header
 * plus three guidelines, under a CardView root.
 */
public final class FaceDetailHeaderLayoutTabletBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final CreateCollageStandardButtonBinding button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Guideline guidelineEnd;

  private FaceDetailHeaderLayoutTabletBinding(@NonNull CardView root,
      @NonNull SimpleDraweeView photo, @NonNull CreateCollageStandardButtonBinding button,
      @NonNull ImageView icon, @NonNull SimpleDraweeView avatar, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineCenter, @NonNull EditText editText,
      @NonNull Guideline guidelineEnd) {
    this.root = root;
    this.photo = photo;
    this.button = button;
    this.icon = icon;
    this.avatar = avatar;
    this.guidelineStart = guidelineStart;
    this.guidelineCenter = guidelineCenter;
    this.editText = editText;
    this.guidelineEnd = guidelineEnd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static FaceDetailHeaderLayoutTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetailHeaderLayoutTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and parent only supplies layout params; the
    // explicit addView below is the single place it is attached.
    View root = inflater.inflate(R.layout.face_detail_header_layout_tablet, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetailHeaderLayoutTabletBinding bind(@NonNull View rootView) {
    int id;
    // Eight required views are checked in declaration order; id always holds the ID of the view
    // being looked up, so the exception names the first one absent.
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
      // The collage button include gets its own binding, which checks its inner views and can
      // throw on its own.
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

      // The guidelines are required too: if the layout drops any of them, bind throws even though
      // they are never drawn.
      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException.
      return new FaceDetailHeaderLayoutTabletBinding((CardView) rootView, photo, binding_button,
          icon, avatar, guidelineStart, guidelineCenter, editText, guidelineEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
