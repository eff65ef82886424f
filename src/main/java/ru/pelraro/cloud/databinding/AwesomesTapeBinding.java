/*
 * Binds the tape layout: a ConstraintLayout root with a RecyclerView content list, a drag icon
 * view and a CheckableImageViewV2 selector. inflate builds the view tree and always finishes in
 * bind. bind resolves the three children by id in order and throws on the first missing one, so a
 * returned holder has every field non-null.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CheckableImageViewV2;

public final class AwesomesTapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView content;

  /**
   * Kept as a plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View dragIcon;

  @NonNull
  public final CheckableImageViewV2 itemImageSelector;

  private AwesomesTapeBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView content,
      @NonNull View dragIcon, @NonNull CheckableImageViewV2 itemImageSelector) {
    this.root = root;
    this.content = content;
    this.dragIcon = dragIcon;
    this.itemImageSelector = itemImageSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesTapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.awesomes_tape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesTapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.awesomes_tape_content;
      RecyclerView content = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.awesomes_tape_drag_icon;
      // No cast is made here, so unlike the other lookups this one cannot throw ClassCastException
      // on a type mismatch.
      View dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.awesomes_tape_item_image_selector;
      CheckableImageViewV2 itemImageSelector = (CheckableImageViewV2) ViewBindings.findChildViewById(rootView, id);
      if (itemImageSelector == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AwesomesTapeBinding((ConstraintLayout) rootView, content, dragIcon,
          itemImageSelector);
    }
    // Names the id whose lookup broke out, e.g. the drag icon id when content was found but the
    // icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
