/*
 * Binds the search result file item layout, whose root is a ConstraintLayout, to typed fields for
 * each child the item uses. inflate creates the tree and delegates to bind, which resolves each
 * child by id in a fixed order and returns a binding only when all are present. Ids come from
 * three sources. Misses on ViewIds ids break out of a labeled block so one shared tail reports the
 * missing name, while misses on ids from the two R classes throw inline with their own name. The
 * object holds only view references and no other state.
 */
package ru.pelraro.cloud.search.databinding;

import ru.pelraro.cloud.search.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ItemSearchResultFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields typed with fully qualified names are filled from R-class ids, and the others from
   * ViewIds lookups.
   */
  @NonNull
  public final android.view.View cloudsearchItemActions;

  @NonNull
  public final android.widget.ImageView cloudsearchItemObjectImage;

  @NonNull
  public final android.widget.TextView itemSearchResultFileAddInfo;

  @NonNull
  public final android.widget.TextView sizeText;

  @NonNull
  public final android.widget.ImageView thumbnailView;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.ImageView typeIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView thumbnailCard;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The root cast to ConstraintLayout, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * bind throws before construction if any of these last four lookups returns null, so a binding
   * made by bind never holds null here.
   */
  @NonNull
  public final android.widget.ImageView itemSearchResultFileMenuButton;

  @NonNull
  public final android.widget.ImageView itemSearchResultFileImage;

  @NonNull
  public final android.widget.TextView itemSearchResultFileName;

  @NonNull
  public final android.view.View imageSelectionOverlay;

  /**
   * Parameters are positional and many share a type (ImageView, TextView). bind's argument order
   * must match this list exactly, because a swap compiles and silently binds the wrong view to a
   * field.
   */
  private ItemSearchResultFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView thumbnail, @NonNull ImageView image,
      @NonNull CardView thumbnailCard, @NonNull Guideline guideline, @NonNull View overlay,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull ConstraintLayout container, @NonNull android.view.View cloudsearchItemActions, @NonNull android.widget.ImageView cloudsearchItemObjectImage, @NonNull android.widget.TextView itemSearchResultFileAddInfo, @NonNull android.widget.TextView sizeText, @NonNull android.widget.ImageView thumbnailView, @NonNull android.widget.TextView titleView, @NonNull android.widget.ImageView typeIcon, android.widget.ImageView itemSearchResultFileMenuButton, android.widget.ImageView itemSearchResultFileImage, android.widget.TextView itemSearchResultFileName, android.view.View imageSelectionOverlay) {
    this.itemSearchResultFileMenuButton = itemSearchResultFileMenuButton;
    this.itemSearchResultFileImage = itemSearchResultFileImage;
    this.itemSearchResultFileName = itemSearchResultFileName;
    this.imageSelectionOverlay = imageSelectionOverlay;
    this.rootView = rootView;
    this.cloudsearchItemActions = cloudsearchItemActions;
    this.cloudsearchItemObjectImage = cloudsearchItemObjectImage;
    this.itemSearchResultFileAddInfo = itemSearchResultFileAddInfo;
    this.sizeText = sizeText;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
    this.typeIcon = typeIcon;
    this.contentLayout = contentLayout;
    this.thumbnail = thumbnail;
    this.image = image;
    this.thumbnailCard = thumbnailCard;
    this.guideline = guideline;
    this.overlay = overlay;
    this.title = title;
    this.subtitle = subtitle;
    this.container = container;
  }

  /**
   * The covariant return type lets callers get the ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static ItemSearchResultFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * manually. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ItemSearchResultFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_search_result_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, and the first miss ends the method
   * with a NullPointerException naming that id. A root that is not a ConstraintLayout fails its
   * cast with ClassCastException.
   */
  @NonNull
  public static ItemSearchResultFileBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    // id is reassigned before every ViewIds lookup, so when a check breaks out it still holds the
    // id just tried. For example, if thumbnail is found but image is not, id equals ViewIds.image
    // and the tail reports that name.
    missingId: {
      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_card;
      CardView thumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCard == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast runs only after the eight ViewIds checks, so any of those missing children is
      // reported before a wrong root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // These R-class ids bypass the labeled block and throw at once, building the message from
      // the same id that was looked up.
      android.view.View _cloudsearchItemActions = ViewBindings.findChildViewById(rootView, R.id.cloudsearchItemActions);
      if (_cloudsearchItemActions == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudsearchItemActions)));
      }
      android.widget.ImageView _cloudsearchItemObjectImage = ViewBindings.findChildViewById(rootView, R.id.cloudsearchItemObjectImage);
      if (_cloudsearchItemObjectImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudsearchItemObjectImage)));
      }
      android.widget.TextView _itemSearchResultFileAddInfo = ViewBindings.findChildViewById(rootView, R.id.itemSearchResultFileAddInfo);
      if (_itemSearchResultFileAddInfo == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.itemSearchResultFileAddInfo)));
      }
      android.widget.TextView _sizeText = ViewBindings.findChildViewById(rootView, R.id.sizeText);
      if (_sizeText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sizeText)));
      }
      android.widget.ImageView _thumbnailView = ViewBindings.findChildViewById(rootView, R.id.thumbnailView);
      if (_thumbnailView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.thumbnailView)));
      }
      android.widget.TextView _titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (_titleView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleView)));
      }
      android.widget.ImageView _typeIcon = ViewBindings.findChildViewById(rootView, R.id.typeIcon);
      if (_typeIcon == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.typeIcon)));
      }
      // These ids come from ru.pelraro.cloud.R rather than the imported R, and both resolve their
      // names through rootView's Resources.
      android.widget.ImageView _itemSearchResultFileMenuButton = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.item_search_result_file_menu_button);
      if (_itemSearchResultFileMenuButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.item_search_result_file_menu_button)));
      }
      android.widget.ImageView _itemSearchResultFileImage = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.item_search_result_file_image);
      if (_itemSearchResultFileImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.item_search_result_file_image)));
      }
      android.widget.TextView _itemSearchResultFileName = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.item_search_result_file_name);
      if (_itemSearchResultFileName == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.item_search_result_file_name)));
      }
      android.view.View _imageSelectionOverlay = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.image_selection_overlay);
      if (_imageSelectionOverlay == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.image_selection_overlay)));
      }
      // rootView is cast again for the rootView parameter, while container carries the earlier
      // cast of the same object.
      return new ItemSearchResultFileBinding((ConstraintLayout) rootView, contentLayout, thumbnail,
          image, thumbnailCard, guideline, overlay, title, subtitle, container, _cloudsearchItemActions, _cloudsearchItemObjectImage, _itemSearchResultFileAddInfo, _sizeText, _thumbnailView, _titleView, _typeIcon, _itemSearchResultFileMenuButton, _itemSearchResultFileImage, _itemSearchResultFileName, _imageSelectionOverlay);
    }
    // Reached only through a break, when a ViewIds lookup returned null. getResourceName turns the
    // int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
