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
 * View binding for the {@code R.layout.ios_two_button_dialog} layout.
 */
public final class IosTwoButtonDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button iosTwoButtonDialogDelete;

  @NonNull
  public final Button iosTwoButtonDialogCancel;

  @NonNull
  public final TextView iosTwoButtonDialogTitle;

  @NonNull
  public final TextView iosTwoButtonDialogDescription;

  private IosTwoButtonDialogBinding(@NonNull FrameLayout rootView, @NonNull Button iosTwoButtonDialogDelete, @NonNull Button iosTwoButtonDialogCancel, @NonNull TextView iosTwoButtonDialogTitle, @NonNull TextView iosTwoButtonDialogDescription) {
    this.rootView = rootView;
    this.iosTwoButtonDialogDelete = iosTwoButtonDialogDelete;
    this.iosTwoButtonDialogCancel = iosTwoButtonDialogCancel;
    this.iosTwoButtonDialogTitle = iosTwoButtonDialogTitle;
    this.iosTwoButtonDialogDescription = iosTwoButtonDialogDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IosTwoButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IosTwoButtonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ios_two_button_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IosTwoButtonDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iosTwoButtonDialogDelete;
      Button iosTwoButtonDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonDialogDelete == null) {
        break missingId;
      }

      id = R.id.iosTwoButtonDialogCancel;
      Button iosTwoButtonDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonDialogCancel == null) {
        break missingId;
      }

      id = R.id.iosTwoButtonDialogTitle;
      TextView iosTwoButtonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonDialogTitle == null) {
        break missingId;
      }

      id = R.id.iosTwoButtonDialogDescription;
      TextView iosTwoButtonDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (iosTwoButtonDialogDescription == null) {
        break missingId;
      }

      return new IosTwoButtonDialogBinding((FrameLayout) rootView, iosTwoButtonDialogDelete, iosTwoButtonDialogCancel, iosTwoButtonDialogTitle, iosTwoButtonDialogDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
