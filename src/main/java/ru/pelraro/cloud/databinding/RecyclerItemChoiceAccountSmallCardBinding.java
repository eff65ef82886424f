package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.pelraro.cloud.R;


/**
 * View binding for the {@code R.layout.recycler_item_choice_account_small_card} layout.
 */
public final class RecyclerItemChoiceAccountSmallCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountSmallName;

  @NonNull
  public final TextView accountSmallDescription;

  @NonNull
  public final ImageView accountSmallAvatar;

  @NonNull
  public final FrameLayout accountSmallContainer;

  @NonNull
  public final ProgressBar accountSmallProgress;

  @NonNull
  public final ImageView accountSmallArrow;

  private RecyclerItemChoiceAccountSmallCardBinding(@NonNull FrameLayout rootView, @NonNull TextView accountSmallName, @NonNull TextView accountSmallDescription, @NonNull ImageView accountSmallAvatar, @NonNull FrameLayout accountSmallContainer, @NonNull ProgressBar accountSmallProgress, @NonNull ImageView accountSmallArrow) {
    this.rootView = rootView;
    this.accountSmallName = accountSmallName;
    this.accountSmallDescription = accountSmallDescription;
    this.accountSmallAvatar = accountSmallAvatar;
    this.accountSmallContainer = accountSmallContainer;
    this.accountSmallProgress = accountSmallProgress;
    this.accountSmallArrow = accountSmallArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemChoiceAccountSmallCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemChoiceAccountSmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_choice_account_small_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemChoiceAccountSmallCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountSmallName;
      TextView accountSmallName = ViewBindings.findChildViewById(rootView, id);
      if (accountSmallName == null) {
        break missingId;
      }

      id = R.id.accountSmallDescription;
      TextView accountSmallDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountSmallDescription == null) {
        break missingId;
      }

      id = R.id.accountSmallAvatar;
      ImageView accountSmallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (accountSmallAvatar == null) {
        break missingId;
      }

      id = R.id.accountSmallContainer;
      FrameLayout accountSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountSmallContainer == null) {
        break missingId;
      }

      id = R.id.accountSmallProgress;
      ProgressBar accountSmallProgress = ViewBindings.findChildViewById(rootView, id);
      if (accountSmallProgress == null) {
        break missingId;
      }

      id = R.id.accountSmallArrow;
      ImageView accountSmallArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountSmallArrow == null) {
        break missingId;
      }

      return new RecyclerItemChoiceAccountSmallCardBinding((FrameLayout) rootView, accountSmallName, accountSmallDescription, accountSmallAvatar, accountSmallContainer, accountSmallProgress, accountSmallArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
