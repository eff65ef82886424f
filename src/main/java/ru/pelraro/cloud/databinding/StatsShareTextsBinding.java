package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.ParallogramTextView;

public abstract class StatsShareTextsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guidelineCenterH;

  @NonNull
  public final Guideline guidelineCenterV;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView logoCloud;

  @NonNull
  public final TextView textCaption;

  @NonNull
  public final TextView textCaptionOr;

  @NonNull
  public final FrameLayout textCloudLogo;

  @NonNull
  public final TextView textDid;

  @NonNull
  public final TextView textDigit;

  @NonNull
  public final TextView textPhoto;

  @NonNull
  public final ParallogramTextView textYear;

  protected StatsShareTextsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline7,
      Guideline guidelineCenterH,
      Guideline guidelineCenterV,
      Guideline guidelineLeft,
      Guideline guidelineRight,
      ImageView logoCloud,
      TextView textCaption,
      TextView textCaptionOr,
      FrameLayout textCloudLogo,
      TextView textDid,
      TextView textDigit,
      TextView textPhoto,
      ParallogramTextView textYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline7 = guideline7;
    this.guidelineCenterH = guidelineCenterH;
    this.guidelineCenterV = guidelineCenterV;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.logoCloud = logoCloud;
    this.textCaption = textCaption;
    this.textCaptionOr = textCaptionOr;
    this.textCloudLogo = textCloudLogo;
    this.textDid = textDid;
    this.textDigit = textDigit;
    this.textPhoto = textPhoto;
    this.textYear = textYear;
  }

  @NonNull
  public static StatsShareTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatsShareTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatsShareTextsBinding>inflateInternal(inflater, R.layout.stats_share_texts, root, attachToRoot, component);
  }

  @NonNull
  public static StatsShareTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatsShareTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StatsShareTextsBinding>inflateInternal(inflater, R.layout.stats_share_texts, null, false, component);
  }

  public static StatsShareTextsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatsShareTextsBinding bind(@NonNull View view, @Nullable Object component) {
    return (StatsShareTextsBinding) bind(component, view, R.layout.stats_share_texts);
  }
}
