/*
 * Exposes the child views of a quota item layout rooted in a ConstraintLayout: texts, icons, two
 * side blocks, a details area, a progress bar, plus two views found through R.id constants. The
 * inflate overloads build the tree and pass its root to bind. bind looks up the literal ids in
 * ascending order, breaking out on the first miss to a shared throw. It then checks the two R.id
 * views, each throwing on its own, before building the binding. A caller gets either every field
 * set or a NullPointerException naming the resource of the missing view.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FamilyMenuQuotaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted; it is found through
   * R.id.familyShareSpaceButton after all the literal-id lookups.
   */
  @NonNull
  public final android.view.View familyShareSpaceButton;

  /**
   * Also a plain View, found through R.id.menu and checked last of all.
   */
  @NonNull
  public final android.view.View menu;

  /**
   * Same object as rootView; bind casts the root into it part way through the lookups.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayoutCompat leftBlock;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final LinearLayoutCompat rightBlock;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView usedText;

  /**
   * The two plain-View children come last among the parameters, after the ones found by literal
   * id; bind passes them in that order.
   */
  private FamilyMenuQuotaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout details,
      @NonNull ImageView firstIcon, @NonNull ImageView icon, @NonNull LinearLayoutCompat leftBlock,
      @NonNull TextView limitText, @NonNull LinearLayoutCompat rightBlock,
      @NonNull ImageView secondIcon, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ProgressBar progress, @NonNull TextView usedText, @NonNull android.view.View familyShareSpaceButton, @NonNull android.view.View menu) {
    this.rootView = rootView;
    this.familyShareSpaceButton = familyShareSpaceButton;
    this.menu = menu;
    this.container = container;
    this.details = details;
    this.firstIcon = firstIcon;
    this.icon = icon;
    this.leftBlock = leftBlock;
    this.limitText = limitText;
    this.rightBlock = rightBlock;
    this.secondIcon = secondIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.progress = progress;
    this.usedText = usedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMenuQuotaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMenuQuotaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is what bind receives; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(2131624303, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMenuQuotaItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed literal-id lookup breaks out with id holding that id. For
    // example, if title is found but details is not, the message names the details id.
    missingId: {
      id = 2131428845;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = 2131428846;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131428847;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131428848;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after the first four children are found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131428850;
      ConstraintLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = 2131428851;
      TextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      id = 2131428852;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131429389;
      LinearLayoutCompat leftBlock = ViewBindings.findChildViewById(rootView, id);
      if (leftBlock == null) {
        break missingId;
      }

      id = 2131429390;
      LinearLayoutCompat rightBlock = ViewBindings.findChildViewById(rootView, id);
      if (rightBlock == null) {
        break missingId;
      }

      id = 2131429623;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131429789;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // Throws directly rather than breaking out, since id still holds the last literal id and the
      // shared throw would name the wrong view.
      android.view.View _familyShareSpaceButton = ViewBindings.findChildViewById(rootView, R.id.familyShareSpaceButton);
      if (_familyShareSpaceButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.familyShareSpaceButton)));
      }
      // Same direct throw; it is reached only once familyShareSpaceButton has been found.
      android.view.View _menu = ViewBindings.findChildViewById(rootView, R.id.menu);
      if (_menu == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.menu)));
      }
      // The arguments follow the constructor's parameter order, which differs from the order of
      // the lookups above.
      return new FamilyMenuQuotaItemBinding((ConstraintLayout) rootView, container, details,
          firstIcon, icon, leftBlock, limitText, rightBlock, secondIcon, subtitle, title, progress,
          usedText, _familyShareSpaceButton, _menu);
    }
    // Reached only through a break, naming the literal id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
