/*
 * Binds the LayoutIds.searchHistoryList layout, a LinearLayout root, to two titles, a RecyclerView
 * and a clear-all view. bind looks up the titles and list through ViewIds inside the labeled
 * block. It then looks up the clear-all view through R.id from this module's resource class and
 * builds the binding once all four are found. Each absence becomes a NullPointerException naming
 * the missing resource.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.annotation.NonNull;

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

import androidx.recyclerview.widget.RecyclerView;

public final class SearchHistoryListBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View historyClearAll;

  public final TextView firstTitle;

  public final TextView secondTitle;

  public final RecyclerView historyList;

  /**
   * The parameter order differs from the field order, with historyClearAll last. The call in bind
   * must follow this order.
   */
  private SearchHistoryListBinding(LinearLayout rootView, TextView firstTitle,
      TextView secondTitle, RecyclerView historyList, @NonNull android.view.View historyClearAll) {
    this.rootView = rootView;
    this.historyClearAll = historyClearAll;
    this.firstTitle = firstTitle;
    this.secondTitle = secondTitle;
    this.historyList = historyList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchHistoryListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchHistoryListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchHistoryList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchHistoryListBinding bind(View rootView) {
    // Any missing child leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = ViewIds.historyFirstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = ViewIds.historySecondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = ViewIds.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // This lookup uses R.id.historyClearAll and never sets id, so it throws directly instead of
      // breaking out. A break here would leave id holding ViewIds.historyList and report the wrong
      // view as missing.
      android.view.View _historyClearAll = ViewBindings.findChildViewById(rootView, R.id.historyClearAll);
      if (_historyClearAll == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.historyClearAll)));
      }
      return new SearchHistoryListBinding((LinearLayout) rootView, firstTitle, secondTitle,
          historyList, _historyClearAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
