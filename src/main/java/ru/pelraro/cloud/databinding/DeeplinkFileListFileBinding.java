/*
 * Binds deeplink_file_list_file, a list-row layout whose root is a CheckableRelativeLayout. Its
 * children include a name and a size text, several icons, two SimpleDraweeView images, a
 * CircleProgressBar, a card and a group of plain View dividers and overlays. bind resolves twenty
 * of the twenty-one children by resource ID in ascending order. The twenty-first,
 * selectableLayout, is the root itself, so it and getRoot return the same object. A missing child
 * stops bind with NullPointerException naming its ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBar;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class DeeplinkFileListFileBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout root;

  /**
   * Several children (actionArea, the dividers and both overlays) are typed as plain View. For
   * these a lookup only checks that the ID exists, whatever the widget class.
   */
  @NonNull
  public final View actionArea;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final SimpleDraweeView imagePreview;

  /**
   * Holds the same object as root: bind casts rootView for this field instead of looking up a
   * child, so changes to its checked state are changes to the root.
   */
  @NonNull
  public final CheckableRelativeLayout selectableLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View actionOverlay;

  /**
   * The parameter order groups fields roughly alphabetically, not in lookup order, so a change
   * here must be matched in the constructor call at the end of bind.
   */
  private DeeplinkFileListFileBinding(@NonNull CheckableRelativeLayout root,
      @NonNull View actionArea, @NonNull ImageView badgeIcon, @NonNull View bottomDivider,
      @NonNull CardView cardView, @NonNull ImageView checkIcon, @NonNull RelativeLayout container,
      @NonNull View divider, @NonNull LinearLayout footer, @NonNull RelativeLayout infoLayout,
      @NonNull ImageView menuIcon, @NonNull TextView nameText, @NonNull TextView sizeText,
      @NonNull View topDivider, @NonNull View selectionOverlay,
      @NonNull CircleProgressBar progressBar, @NonNull ImageView statusIcon,
      @NonNull SimpleDraweeView avatar, @NonNull SimpleDraweeView imagePreview,
      @NonNull CheckableRelativeLayout selectableLayout, @NonNull ImageView icon,
      @NonNull View actionOverlay) {
    this.root = root;
    this.actionArea = actionArea;
    this.badgeIcon = badgeIcon;
    this.bottomDivider = bottomDivider;
    this.cardView = cardView;
    this.checkIcon = checkIcon;
    this.container = container;
    this.divider = divider;
    this.footer = footer;
    this.infoLayout = infoLayout;
    this.menuIcon = menuIcon;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.topDivider = topDivider;
    this.selectionOverlay = selectionOverlay;
    this.progressBar = progressBar;
    this.statusIcon = statusIcon;
    this.avatar = avatar;
    this.imagePreview = imagePreview;
    this.selectableLayout = selectableLayout;
    this.icon = icon;
    this.actionOverlay = actionOverlay;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeeplinkFileListFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkFileListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the CheckableRelativeLayout root, which bind casts twice;
    // attaching afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.deeplink_file_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkFileListFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // For the typed children, a view found with the right ID but the wrong class fails with
      // ClassCastException at the assignment, not with the missing-view message below.
      id = 2131427415;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131427416;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131427513;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131427696;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131427910;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = 2131428366;
      View selectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectionOverlay == null) {
        break missingId;
      }

      id = 2131428844;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131428879;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131428880;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131428881;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131428882;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = 2131428885;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = 2131428886;
      View actionArea = ViewBindings.findChildViewById(rootView, id);
      if (actionArea == null) {
        break missingId;
      }

      id = 2131428887;
      View actionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (actionOverlay == null) {
        break missingId;
      }

      id = 2131428888;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131429165;
      SimpleDraweeView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = 2131429340;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131429395;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // This cast sits between the statusIcon and footer lookups, so a root of the wrong class
      // throws ClassCastException before footer or progressBar is checked; it also does not change
      // id.
      CheckableRelativeLayout selectableLayout = (CheckableRelativeLayout) rootView;

      id = 2131430115;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The last lookup: if progressBar is missing, id still holds its constant, and the error
      // names it even though every earlier child was found.
      id = 2131430221;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once as selectableLayout, so the binding holds
      // twenty-one views while bind looked up only twenty IDs.
      return new DeeplinkFileListFileBinding((CheckableRelativeLayout) rootView, actionArea,
          badgeIcon, bottomDivider, cardView, checkIcon, container, divider, footer, infoLayout,
          menuIcon, nameText, sizeText, topDivider, selectionOverlay, progressBar, statusIcon,
          avatar, imagePreview, selectableLayout, icon, actionOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
