/*
 * Declares a data-binding class for a ConstraintLayout-based layout with a content area, an action
 * text, two flash images, a close area, a frame container, two guidelines and a not-available
 * message. All factories end in ViewDataBinding's inflateInternal or bind, called with this
 * layout's resource. When no component is given, it defaults through DataBindingUtil.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class PromoTarifMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView abTariffSizeTextView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView bgFlash;

  /**
   * Typed as a ConstraintLayout rather than a button, so any listener is attached to the layout
   * itself.
   */
  @NonNull
  public final ConstraintLayout closeAction;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView fgFlash;

  @NonNull
  public final FrameLayout frameContainer;

  @Nullable
  public final Guideline guideline3;

  @Nullable
  public final Guideline guideline4;

  @NonNull
  public final TextView notAvailableTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Twelve views follow in a fixed order that matches the assignments below. Four of them are
   * ConstraintLayouts, so swapping same-typed arguments would compile and assign the wrong fields.
   */
  protected PromoTarifMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout,
      TextView abTariffSizeTextView,
      TextView actionButton,
      ImageView bgFlash,
      ConstraintLayout closeAction,
      ConstraintLayout constraintLayout,
      ImageView fgFlash,
      FrameLayout frameContainer,
      Guideline guideline3,
      Guideline guideline4,
      TextView notAvailableTextView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.abTariffSizeTextView = abTariffSizeTextView;
    this.actionButton = actionButton;
    this.bgFlash = bgFlash;
    this.closeAction = closeAction;
    this.constraintLayout = constraintLayout;
    this.fgFlash = fgFlash;
    this.frameContainer = frameContainer;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.notAvailableTextView = notAvailableTextView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static PromoTarifMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoTarifMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and, when attachToRoot is true, attaches it under root.
    return ViewDataBinding.<PromoTarifMainBinding>inflateInternal(inflater, R.layout.promo_tarif_main, root, attachToRoot, component);
  }

  @NonNull
  public static PromoTarifMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoTarifMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, but with no parent and no attachment.
    return ViewDataBinding.<PromoTarifMainBinding>inflateInternal(inflater, R.layout.promo_tarif_main, null, false, component);
  }

  public static PromoTarifMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoTarifMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's general binding to this layout's type.
    return (PromoTarifMainBinding) bind(component, view, R.layout.promo_tarif_main);
  }
}
