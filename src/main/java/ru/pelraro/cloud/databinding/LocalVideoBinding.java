package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import ru.pelraro.cloud.R;

public abstract class LocalVideoBinding extends ViewDataBinding {
  @NonNull
  public final View bottomGradientView;

  @NonNull
  public final PercentFrameLayout galleryVideoIcon;

  @NonNull
  public final SimpleDraweeView imageBody;

  @NonNull
  public final ImageView monthVideoIcon;

  @NonNull
  public final ImageView notSyncIcon;

  @NonNull
  public final View topGradientView;

  @NonNull
  public final ProgressBar uploadingSpinner;

  @NonNull
  public final ImageView videoIcon;

  protected LocalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomGradientView,
      PercentFrameLayout galleryVideoIcon,
      SimpleDraweeView imageBody,
      ImageView monthVideoIcon,
      ImageView notSyncIcon,
      View topGradientView,
      ProgressBar uploadingSpinner,
      ImageView videoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGradientView = bottomGradientView;
    this.galleryVideoIcon = galleryVideoIcon;
    this.imageBody = imageBody;
    this.monthVideoIcon = monthVideoIcon;
    this.notSyncIcon = notSyncIcon;
    this.topGradientView = topGradientView;
    this.uploadingSpinner = uploadingSpinner;
    this.videoIcon = videoIcon;
  }

  @NonNull
  public static LocalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocalVideoBinding>inflateInternal(inflater, R.layout.local_video, root, attachToRoot, component);
  }

  @NonNull
  public static LocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LocalVideoBinding>inflateInternal(inflater, R.layout.local_video, null, false, component);
  }

  public static LocalVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocalVideoBinding) bind(component, view, R.layout.local_video);
  }
}
