package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.pelraro.cloud.R;


/**
 * View binding for the {@code R.layout.ios_two_button_with_support_dialog} layout.
 */
public final class IosTwoButtonWithSupportDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button iosTwoButtonWithSupportDialogDelete;

  @NonNull
  public final Button iosTwoButtonWithSupportDialogCancel;

  @NonNull
  public final TextView iosTwoButtonWithSupportDialogTitle;

  @NonNull
  public final TextView iosTwoButtonWithSupportDialogDescription;

  @NonNull
  public final Button supportButton;

  private IosTwoButtonWithSupportDialogBinding(@NonNull FrameLayout rootView, @NonNull Button iosTwoButtonWithSupportDialogDelete, @NonNull Button iosTwoButtonWithSupportDialogCancel, @NonNull TextView iosTwoButtonWithSupportDialogTitle, @NonNull TextView iosTwoButtonWithSupportDialogDescription, @NonNull Button supportButton) {
    this.rootView = rootView;
    this.iosTwoButtonWithSupportDialogDelete = iosTwoButtonWithSupportDialogDelete;
    this.iosTwoButtonWithSupportDialogCancel = iosTwoButtonWithSupportDialogCancel;
    this.iosTwoButtonWithSupportDialogTitle = iosTwoButtonWithSupportDialogTitle;
    this.iosTwoButtonWithSupportDialogDescription = iosTwoButtonWithSupportDialogDescription;
    this.supportButton = supportButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IosTwoButtonWithSupportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IosTwoButtonWithSupportDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ios_two_button_with_support_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IosTwoButtonWithSupportDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iosTwoButtonWithSupportDialogDelete;
      Button iosTwoButtonWithSupportDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonWithSupportDialogDelete == null) {
        break missingId;
      }

      id = R.id.iosTwoButtonWithSupportDialogCancel;
      Button iosTwoButtonWithSupportDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonWithSupportDialogCancel == null) {
        break missingId;
      }

      id = R.id.iosTwoButtonWithSupportDialogTitle;
      TextView iosTwoButtonWithSupportDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonWithSupportDialogTitle == null) {
        break missingId;
      }

      id = R.id.iosTwoButtonWithSupportDialogDescription;
      TextView iosTwoButtonWithSupportDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonWithSupportDialogDescription == null) {
        break missingId;
      }

      id = R.id.supportButton;
      Button supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      return new IosTwoButtonWithSupportDialogBinding((FrameLayout) rootView, iosTwoButtonWithSupportDialogDelete, iosTwoButtonWithSupportDialogCancel, iosTwoButtonWithSupportDialogTitle, iosTwoButtonWithSupportDialogDescription, supportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
