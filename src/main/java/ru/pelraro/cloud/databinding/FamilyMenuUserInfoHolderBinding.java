/*
 * Exposes the child views of a user info layout rooted in a ConstraintLayout: an avatar, an email
 * text, a name text and a profileUserEmail text. The inflate overloads build the tree and pass its
 * root to bind. bind checks the three literal ids in ascending order and breaks to a shared throw
 * on the first miss. It then looks up R.id.profileUserEmail with its own throw, so a binding is
 * returned only when all four views exist.
 */
package ru.pelraro.cloud.databinding;

import ru.pelraro.cloud.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FamilyMenuUserInfoHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through R.id.profileUserEmail rather than a literal id, and checked after the other
   * three children.
   */
  @NonNull
  public final android.widget.TextView profileUserEmail;

  /**
   * Typed as SimpleDraweeView, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView name;

  private FamilyMenuUserInfoHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView email, @NonNull TextView name, @NonNull android.widget.TextView profileUserEmail) {
    this.rootView = rootView;
    this.profileUserEmail = profileUserEmail;
    this.avatar = avatar;
    this.email = email;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMenuUserInfoHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMenuUserInfoHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind gets the layout root itself; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(2131624304, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMenuUserInfoHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, email, name; the first one that returns null sends id to the shared
    // throw below.
    missingId: {
      id = 2131427619;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131429790;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = 2131430218;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      android.widget.TextView _profileUserEmail = ViewBindings.findChildViewById(rootView, R.id.profileUserEmail);
      // Throws here directly because id still holds the name id, and breaking out would report the
      // wrong view.
      if (_profileUserEmail == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.profileUserEmail)));
      }
      // The root is cast to ConstraintLayout only after all four lookups succeed, so a wrong root
      // type shows up as ClassCastException only then.
      return new FamilyMenuUserInfoHolderBinding((ConstraintLayout) rootView, avatar, email, name, _profileUserEmail);
    }
    // Reached only through a break from one of the three literal-id lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
