/*
 * Binds the menu_user_info_holder layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up the avatar, title and name views under that root and wraps
 * them, with the root, in one holder whose fields are final. bind throws NullPointerException
 * naming the first required view it cannot find, and the root must be a ConstraintLayout or the
 * final cast throws ClassCastException.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class MenuUserInfoHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView title;

  private MenuUserInfoHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView title, @NonNull android.widget.TextView name) {
    this.rootView = rootView;
    this.name = name;
    this.avatar = avatar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuUserInfoHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuUserInfoHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // root. Attaching happens only through the explicit addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_user_info_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuUserInfoHolderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // title is looked up by a numeric id rather than an R.id field. If it is missing,
      // getResourceName still turns that number into a readable name for the message.
      id = 2131429790;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // name is checked outside the id variable, so a missing name throws right here with its own
      // resource name instead of through the break, though the message text is the same.
      android.widget.TextView _name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (_name == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name)));
      }
      return new MenuUserInfoHolderBinding((ConstraintLayout) rootView, avatar, title, _name);
    }
    // Example: with avatar found and title absent, id still holds the title lookup's value, so the
    // message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
