/*
 * Gives typed access to the views of the face_detail_header_layout_tablet layout through the data
 * binding framework. It carries the same five views as FaceDetailHeaderLayoutBinding plus three
 * ConstraintLayout guidelines, but both classes extend ViewDataBinding directly and share no
 * common type, so code that serves both layouts must handle each class separately. Inflate
 * overloads end in ViewDataBinding.inflateInternal with the tablet layout id, bind overloads wrap
 * an already inflated view, and overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The final fields are filled by a subclass through the
 * protected constructor.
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

public abstract class FaceDetailHeaderLayoutTabletBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatar;

  @NonNull
  public final android.view.View createCollageContainer;

  @NonNull
  public final android.widget.ImageView fav;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView imageBg;

  /**
   * A Guideline draws nothing; other views of the layout are constrained to it, so moving it
   * shifts the views positioned against imageBgBorder.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline imageBgBorder;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline trapezoidLeftBorder;

  @NonNull
  public final android.widget.EditText userName;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline vertical50;

  /**
   * Parameters are positional and three of them are Guideline, so a swapped order still compiles
   * but binds the wrong guideline to each field.
   */
  protected FaceDetailHeaderLayoutTabletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.drawee.view.SimpleDraweeView avatar,
      android.view.View createCollageContainer,
      android.widget.ImageView fav,
      com.facebook.drawee.view.SimpleDraweeView imageBg,
      androidx.constraintlayout.widget.Guideline imageBgBorder,
      androidx.constraintlayout.widget.Guideline trapezoidLeftBorder,
      android.widget.EditText userName,
      androidx.constraintlayout.widget.Guideline vertical50) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.createCollageContainer = createCollageContainer;
    this.fav = fav;
    this.imageBg = imageBg;
    this.imageBgBorder = imageBgBorder;
    this.trapezoidLeftBorder = trapezoidLeftBorder;
    this.userName = userName;
    this.vertical50 = vertical50;
  }

  @NonNull
  public static FaceDetailHeaderLayoutTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailHeaderLayoutTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated layout is also added to root.
    return ViewDataBinding.<FaceDetailHeaderLayoutTabletBinding>inflateInternal(inflater, R.layout.face_detail_header_layout_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static FaceDetailHeaderLayoutTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailHeaderLayoutTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no root, so the returned root is detached and has no layout parameters from a
    // parent.
    return ViewDataBinding.<FaceDetailHeaderLayoutTabletBinding>inflateInternal(inflater, R.layout.face_detail_header_layout_tablet, null, false, component);
  }

  public static FaceDetailHeaderLayoutTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceDetailHeaderLayoutTabletBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from face_detail_header_layout_tablet, not from the phone
    // header layout, which has its own binding class.
    return (FaceDetailHeaderLayoutTabletBinding) bind(component, view, R.layout.face_detail_header_layout_tablet);
  }
}
