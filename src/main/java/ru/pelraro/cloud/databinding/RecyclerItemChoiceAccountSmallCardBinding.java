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
  public final android.widget.ImageView icon;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatar;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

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

  private RecyclerItemChoiceAccountSmallCardBinding(@NonNull FrameLayout rootView, @NonNull TextView accountSmallName, @NonNull TextView accountSmallDescription, @NonNull ImageView accountSmallAvatar, @NonNull FrameLayout accountSmallContainer, @NonNull ProgressBar accountSmallProgress, @NonNull ImageView accountSmallArrow, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle, @NonNull com.facebook.drawee.view.SimpleDraweeView avatar, @NonNull androidx.cardview.widget.CardView cardView, @NonNull android.widget.ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
    this.cardView = cardView;
    this.avatar = avatar;
    this.subtitle = subtitle;
    this.title = title;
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

      android.widget.TextView _title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (_title == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
      }
      android.widget.TextView _subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (_subtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle)));
      }
      com.facebook.drawee.view.SimpleDraweeView _avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (_avatar == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.avatar)));
      }
      androidx.cardview.widget.CardView _cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (_cardView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardView)));
      }
      android.widget.ImageView _icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (_icon == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
      }
      return new RecyclerItemChoiceAccountSmallCardBinding((FrameLayout) rootView, accountSmallName, accountSmallDescription, accountSmallAvatar, accountSmallContainer, accountSmallProgress, accountSmallArrow, _title, _subtitle, _avatar, _cardView, _icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
