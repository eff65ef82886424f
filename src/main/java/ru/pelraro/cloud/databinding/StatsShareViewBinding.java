package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.TriagleImageView;

public abstract class StatsShareViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TriagleImageView leftImage;

  @NonNull
  public final TriagleImageView rightImage;

  @NonNull
  public final View separator;

  @NonNull
  public final StatsShareTextsBinding statsShareTexts;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textUsername;

  protected StatsShareViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar,
      TriagleImageView leftImage,
      TriagleImageView rightImage,
      View separator,
      StatsShareTextsBinding statsShareTexts,
      TextView text,
      TextView textUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.separator = separator;
    this.statsShareTexts = statsShareTexts;
    this.text = text;
    this.textUsername = textUsername;
  }

  @NonNull
  public static StatsShareViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatsShareViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatsShareViewBinding>inflateInternal(inflater, R.layout.stats_share_view, root, attachToRoot, component);
  }

  @NonNull
  public static StatsShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatsShareViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StatsShareViewBinding>inflateInternal(inflater, R.layout.stats_share_view, null, false, component);
  }

  public static StatsShareViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatsShareViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (StatsShareViewBinding) bind(component, view, R.layout.stats_share_view);
  }
}
