/*
 * Declares the data-binding holder for the file_multiple_download_dialog layout: an abstract
 * ViewDataBinding whose final fields point at its 23 views. These include file name, percentage
 * and size texts, per-file and total progress bars, and two part containers. Instances come only
 * from the library: each inflate or bind overload resolves a component, using
 * DataBindingUtil.getDefaultComponent() when none is given, and hands the layout id to
 * ViewDataBinding. Unlike the view bindings beside it, this class performs no id lookups; the
 * views arrive already resolved through the constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class FileMultipleDownloadDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileName;

  @NonNull
  public final RelativeLayout preparePart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout progressPart;

  @NonNull
  public final TextView textPercentage;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textTotalPercentage;

  @NonNull
  public final TextView textTotalSize;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalProgress;

  @NonNull
  public final ProgressBar totalProgressBar;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding. The remaining arguments
   * are stored one-to-one into the fields of the same name, so same-typed arguments must not be
   * swapped.
   */
  protected FileMultipleDownloadDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fileName,
      RelativeLayout preparePart,
      ProgressBar progressBar,
      ProgressBar progressBar1,
      RelativeLayout progressPart,
      TextView textPercentage,
      TextView textSize,
      TextView textTotalPercentage,
      TextView textTotalSize,
      TextView textView1,
      TextView title,
      TextView totalProgress,
      ProgressBar totalProgressBar,
      ProgressBar progressBar3,
      RelativeLayout relativeLayout,
      RelativeLayout relativeLayout2,
      TextView textView,
      TextView textView2,
      TextView textView3,
      TextView textView4,
      TextView textView5,
      TextView textView7,
      TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileName = fileName;
    this.preparePart = preparePart;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.progressPart = progressPart;
    this.textPercentage = textPercentage;
    this.textSize = textSize;
    this.textTotalPercentage = textTotalPercentage;
    this.textTotalSize = textTotalSize;
    this.textView1 = textView1;
    this.title = title;
    this.totalProgress = totalProgress;
    this.totalProgressBar = totalProgressBar;
    this.progressBar3 = progressBar3;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @NonNull
  public static FileMultipleDownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated four-argument form so both share one inflation path. As with
    // LayoutInflater, root may be null when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FileMultipleDownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding the library maps to it. The
    // explicit type argument fixes the result type without a cast.
    return ViewDataBinding.<FileMultipleDownloadDialogBinding>inflateInternal(inflater, R.layout.file_multiple_download_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FileMultipleDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FileMultipleDownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the result's root view is unattached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FileMultipleDownloadDialogBinding>inflateInternal(inflater, R.layout.file_multiple_download_dialog, null, false, component);
  }

  public static FileMultipleDownloadDialogBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FileMultipleDownloadDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // This call is the inherited static ViewDataBinding.bind, taking component, view and layout id
    // in that order. Its general return type is narrowed by the cast.
    return (FileMultipleDownloadDialogBinding) bind(component, view, R.layout.file_multiple_download_dialog);
  }
}
