package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.pelraro.cloud.R;


/**
 * View binding for the {@code R.layout.toast_share_link_layout} layout.
 */
public final class ToastShareLinkLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.ProgressBar toastShareLinkProgress;

  @NonNull
  public final android.widget.ImageView toastShareLinkIcon;

  private ToastShareLinkLayoutBinding(@NonNull FrameLayout rootView, @NonNull android.widget.ImageView toastShareLinkIcon, @NonNull android.widget.ProgressBar toastShareLinkProgress, @NonNull android.widget.TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.toastShareLinkProgress = toastShareLinkProgress;
    this.toastShareLinkIcon = toastShareLinkIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastShareLinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastShareLinkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_share_link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastShareLinkLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    android.widget.ImageView _toastShareLinkIcon = ViewBindings.findChildViewById(rootView, R.id.toastShareLinkIcon);
    if (_toastShareLinkIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toastShareLinkIcon)));
    }
    android.widget.ProgressBar _toastShareLinkProgress = ViewBindings.findChildViewById(rootView, R.id.toastShareLinkProgress);
    if (_toastShareLinkProgress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toastShareLinkProgress)));
    }
    android.widget.TextView _messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    if (_messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.messageText)));
    }
    return new ToastShareLinkLayoutBinding((FrameLayout) rootView, _toastShareLinkIcon, _toastShareLinkProgress, _messageText);
  }
}
