package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout;
import ru.pelraro.cloud.R;

public abstract class QuickSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final Guideline headerBottom;

  @NonNull
  public final TextView offerTextView;

  @NonNull
  public final Guideline offerTextViewTop;

  @NonNull
  public final ParallaxLayerLayout parallax;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline recyclerViewTop;

  @NonNull
  public final TextView welcomeTextView;

  @NonNull
  public final Guideline welcomeTextViewTop;

  protected QuickSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeButton,
      ConstraintLayout header,
      Guideline headerBottom,
      TextView offerTextView,
      Guideline offerTextViewTop,
      ParallaxLayerLayout parallax,
      RecyclerView recyclerView,
      Guideline recyclerViewTop,
      TextView welcomeTextView,
      Guideline welcomeTextViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.header = header;
    this.headerBottom = headerBottom;
    this.offerTextView = offerTextView;
    this.offerTextViewTop = offerTextViewTop;
    this.parallax = parallax;
    this.recyclerView = recyclerView;
    this.recyclerViewTop = recyclerViewTop;
    this.welcomeTextView = welcomeTextView;
    this.welcomeTextViewTop = welcomeTextViewTop;
  }

  @NonNull
  public static QuickSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuickSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QuickSettingsFragmentBinding>inflateInternal(inflater, R.layout.quick_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static QuickSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuickSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<QuickSettingsFragmentBinding>inflateInternal(inflater, R.layout.quick_settings_fragment, null, false, component);
  }

  public static QuickSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuickSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (QuickSettingsFragmentBinding) bind(component, view, R.layout.quick_settings_fragment);
  }
}
