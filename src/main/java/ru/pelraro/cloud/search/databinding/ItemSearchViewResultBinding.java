/*
 * Binds the search result section layout, a LinearLayout root with a header, a results
 * RecyclerView and an included footer. bind resolves the footer first and wraps it in its own
 * ItemSearchFooterBinding. It then resolves the header and list by ViewIds, then two more views by
 * R ids. ViewIds misses share the labeled block's tail, while R-id misses throw inline.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSearchViewResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView headerText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView resultsList;

  /**
   * A nested binding built by ItemSearchFooterBinding.bind from the view found under
   * ViewIds.footer.
   */
  @NonNull
  public final ItemSearchFooterBinding footer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final LinearLayout container;

  /**
   * Two TextView and two RecyclerView parameters sit side by side, so bind's argument order must
   * match: headerTitle and resultList come from ViewIds, and headerText and resultsList from R
   * ids.
   */
  private ItemSearchViewResultBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSearchFooterBinding footer, @NonNull TextView headerTitle,
      @NonNull RecyclerView resultList, @NonNull LinearLayout container, @NonNull android.widget.TextView headerText, @NonNull androidx.recyclerview.widget.RecyclerView resultsList) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.resultsList = resultsList;
    this.footer = footer;
    this.headerTitle = headerTitle;
    this.resultList = resultList;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchViewResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then attaches
   * manually. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemSearchViewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_search_view_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchViewResultBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = ViewIds.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Runs before the header and list checks. Any exception thrown by the nested bind propagates
      // out of this method, so a footer problem surfaces before any missing header or list.
      ItemSearchFooterBinding footer = ItemSearchFooterBinding.bind(footerView);

      id = ViewIds.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ViewIds.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      // R-id lookups throw directly with their own name instead of breaking to the shared tail.
      android.widget.TextView _headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
      if (_headerText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.headerText)));
      }
      androidx.recyclerview.widget.RecyclerView _resultsList = ViewBindings.findChildViewById(rootView, R.id.resultsList);
      if (_resultsList == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.resultsList)));
      }
      return new ItemSearchViewResultBinding((LinearLayout) rootView, footer, headerTitle,
          resultList, container, _headerText, _resultsList);
    }
    // Reached only through a break, with id holding the last ViewIds value tried: footer,
    // header_title or result_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
