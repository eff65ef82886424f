/*
 * Gives typed access to the bottom sheet's controls: seek views for colour, opacity and size, a
 * title, a footer, a divider and three recycler views. inflate places the layout's children into
 * the given parent and binds that parent. bind resolves every child in a fixed order and fails
 * with a NullPointerException naming the first absent id.
 */
package app.lordevio.collage.databinding;

import app.lordevio.collage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.lordevio.collage.ui.items.CollageRecyclerView;
import app.lordevio.ui.bottom.BottomFooterView;
import app.lordevio.ui.widget.seeker.ColorSeekView;
import app.lordevio.ui.widget.seeker.CommonSeekView;

public final class CollageBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A plain RecyclerView, unlike the two CollageRecyclerView fields. It is looked up last, by
   * R.id, after all IdRes lookups have passed.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemsList;

  @NonNull
  public final ColorSeekView colorSeek;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final BottomFooterView footer;

  @NonNull
  public final CollageRecyclerView itemsRecycler;

  @NonNull
  public final CollageRecyclerView optionsRecycler;

  @NonNull
  public final CommonSeekView opacitySeek;

  @NonNull
  public final CommonSeekView sizeSeek;

  @NonNull
  public final View divider;

  /**
   * Parameters come in a different order from the field declarations, so the call in bind must
   * pass its arguments in this order, not in field order.
   */
  private CollageBottomSheetBinding(@NonNull View rootView, @NonNull ColorSeekView colorSeek,
      @NonNull AppCompatTextView title, @NonNull BottomFooterView footer,
      @NonNull CollageRecyclerView itemsRecycler, @NonNull CollageRecyclerView optionsRecycler,
      @NonNull CommonSeekView opacitySeek, @NonNull CommonSeekView sizeSeek,
      @NonNull View divider, @NonNull androidx.recyclerview.widget.RecyclerView itemsList) {
    this.rootView = rootView;
    this.itemsList = itemsList;
    this.colorSeek = colorSeek;
    this.title = title;
    this.footer = footer;
    this.itemsRecycler = itemsRecycler;
    this.optionsRecycler = optionsRecycler;
    this.opacitySeek = opacitySeek;
    this.sizeSeek = sizeSeek;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run colorSeek, title, footer, itemsRecycler, optionsRecycler, opacitySeek, sizeSeek,
    // divider, and id keeps the last one tried. If the first three are found but itemsRecycler is
    // not, the message names IdRes.itemsRecycler. Each cast assumes the layout declares that exact
    // view class.
    missingId: {
      id = IdRes.colorSeek;
      ColorSeekView colorSeek = (ColorSeekView) ViewBindings.findChildViewById(rootView, id);
      if (colorSeek == null) {
        break missingId;
      }

      id = IdRes.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.footer;
      BottomFooterView footer = (BottomFooterView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = IdRes.itemsRecycler;
      CollageRecyclerView itemsRecycler =
          (CollageRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = IdRes.optionsRecycler;
      CollageRecyclerView optionsRecycler =
          (CollageRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (optionsRecycler == null) {
        break missingId;
      }

      id = IdRes.opacitySeek;
      CommonSeekView opacitySeek = (CommonSeekView) ViewBindings.findChildViewById(rootView, id);
      if (opacitySeek == null) {
        break missingId;
      }

      id = IdRes.sizeSeek;
      CommonSeekView sizeSeek = (CommonSeekView) ViewBindings.findChildViewById(rootView, id);
      if (sizeSeek == null) {
        break missingId;
      }

      id = IdRes.divider;
      // Kept as a plain View, so no cast is needed and any view class with this id passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Fails inside the block with its own message instead of breaking out, since its id is never
      // stored in id.
      androidx.recyclerview.widget.RecyclerView _itemsList = ViewBindings.findChildViewById(rootView, R.id.itemsList);
      if (_itemsList == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.itemsList)));
      }
      return new CollageBottomSheetBinding(rootView, colorSeek, title, footer, itemsRecycler,
          optionsRecycler, opacitySeek, sizeSeek, divider, _itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CollageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime guard for the non-null contract, because the annotation alone does not stop a null
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why bind runs on parent rather than on
    // a returned root.
    inflater.inflate(LayoutRes.bottomSheet, parent);
    return bind(parent);
  }
}
