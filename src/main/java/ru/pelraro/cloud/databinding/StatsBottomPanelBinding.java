package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class StatsBottomPanelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fb;

  @NonNull
  public final FrameLayout mm;

  @NonNull
  public final FrameLayout ok;

  @NonNull
  public final FrameLayout tw;

  @NonNull
  public final FrameLayout vk;

  /** The panel's share target buttons, found by id in the panel layout. */
  public final View shareButton;

  public final View photoButton;

  public final View locationButton;

  public final View contactsButton;

  public final View calendarButton;

  protected StatsBottomPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fb,
      FrameLayout mm,
      FrameLayout ok,
      FrameLayout tw,
      FrameLayout vk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fb = fb;
    this.mm = mm;
    this.ok = ok;
    this.tw = tw;
    this.vk = vk;
    this.shareButton = _root.findViewById(R.id.shareButton);
    this.photoButton = _root.findViewById(R.id.photoButton);
    this.locationButton = _root.findViewById(R.id.locationButton);
    this.contactsButton = _root.findViewById(R.id.contactsButton);
    this.calendarButton = _root.findViewById(R.id.calendarButton);
  }

  @NonNull
  public static StatsBottomPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatsBottomPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatsBottomPanelBinding>inflateInternal(inflater, R.layout.stats_bottom_panel, root, attachToRoot, component);
  }

  @NonNull
  public static StatsBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatsBottomPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StatsBottomPanelBinding>inflateInternal(inflater, R.layout.stats_bottom_panel, null, false, component);
  }

  public static StatsBottomPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatsBottomPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (StatsBottomPanelBinding) bind(component, view, R.layout.stats_bottom_panel);
  }
}
