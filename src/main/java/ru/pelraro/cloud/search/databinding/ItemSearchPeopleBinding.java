/*
 * Binds a person item rooted in a ConstraintLayout: a name text, an avatar image and an avatar
 * card, plus an image and a text looked up through R.id.avatar and R.id.name. Both inflate
 * overloads end in bind. bind checks the three ViewIds children through the labeled block, then
 * checks the two R.id children with their own throws. contentLayout is the root itself.
 */
package ru.pelraro.cloud.search.databinding;

import ru.pelraro.cloud.search.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.LayoutIds;

public final class ItemSearchPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final CardView avatarCardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameView;

  /**
   * Parameter order differs from field order, and two ImageViews and two TextViews sit side by
   * side. The call in bind must match this list exactly, because a swap would still compile.
   */
  private ItemSearchPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarView, @NonNull CardView avatarCardView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView nameView, @NonNull android.widget.ImageView avatar, @NonNull android.widget.TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.avatarView = avatarView;
    this.avatarCardView = avatarCardView;
    this.contentLayout = contentLayout;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_search_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPeopleBinding bind(@NonNull View rootView) {
    // When a child is missing, id still holds the id of the failed lookup
    int id;
    // Example: with people_name and people_avatar present but people_avatar_card absent, id is
    // people_avatar_card at the break, and the message names the card.
    missingId: {
      id = ViewIds.people_name;
      TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ViewIds.people_avatar;
      ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.people_avatar_card;
      CardView avatarCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCardView == null) {
        break missingId;
      }

      // Reuses the root instead of a child lookup. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // R.id lookups do not update id, so each one reports its own missing resource directly
      // instead of breaking out of the block.
      android.widget.ImageView _avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (_avatar == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.avatar)));
      }
      android.widget.TextView _name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (_name == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name)));
      }
      return new ItemSearchPeopleBinding((ConstraintLayout) rootView, avatarView, avatarCardView,
          contentLayout, nameView, _avatar, _name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
