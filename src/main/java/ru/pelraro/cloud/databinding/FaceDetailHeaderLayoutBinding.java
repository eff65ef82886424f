/*
 * Gives typed access to the views of the face_detail_header_layout layout through the data binding
 * framework: two SimpleDraweeView images (avatar and imageBg), the fav ImageView, the userName
 * EditText and the createCollageContainer view. Inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, and bind overloads wrap a view already
 * inflated from it. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(). The abstract class receives its final view fields through
 * the protected constructor of a subclass.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class FaceDetailHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatar;

  @NonNull
  public final android.view.View createCollageContainer;

  @NonNull
  public final android.widget.ImageView fav;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView imageBg;

  /**
   * userName is an EditText, so once the user types, its content can differ from whatever text was
   * last set on it.
   */
  @NonNull
  public final android.widget.EditText userName;

  /**
   * Arguments are positional and avatar and imageBg share a type, so swapping them would still
   * compile but bind the wrong views.
   */
  protected FaceDetailHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.drawee.view.SimpleDraweeView avatar,
      android.view.View createCollageContainer,
      android.widget.ImageView fav,
      com.facebook.drawee.view.SimpleDraweeView imageBg,
      android.widget.EditText userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.createCollageContainer = createCollageContainer;
    this.fav = fav;
    this.imageBg = imageBg;
    this.userName = userName;
  }

  @NonNull
  public static FaceDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated layout is also added to root.
    return ViewDataBinding.<FaceDetailHeaderLayoutBinding>inflateInternal(inflater, R.layout.face_detail_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FaceDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FaceDetailHeaderLayoutBinding>inflateInternal(inflater, R.layout.face_detail_header_layout, null, false, component);
  }

  public static FaceDetailHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceDetailHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from face_detail_header_layout, whose id is passed so the
    // framework builds the matching binding.
    return (FaceDetailHeaderLayoutBinding) bind(component, view, R.layout.face_detail_header_layout);
  }
}
