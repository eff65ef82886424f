package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * Holds the views of people_fragment; four of its fields are nested bindings for included layouts
 * rather than plain views.
 */
public final class PeopleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PeopleEmptyBlockBinding emptyBlock;

  @NonNull
  public final ErrorAreaSimpleBinding errorBlock;

  @NonNull
  public final NoNetworkItemBinding noNetwork;

  @NonNull
  public final RelativeLayout progressBlock;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final SearchBlockBinding searchBlock;

  @NonNull
  public final ProgressBar stateProgress;

  private PeopleFragmentBinding(@NonNull LinearLayout root,
      @NonNull PeopleEmptyBlockBinding emptyBlock, @NonNull ErrorAreaSimpleBinding errorBlock,
      @NonNull NoNetworkItemBinding noNetwork, @NonNull RelativeLayout progressBlock,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refresh,
      @NonNull SearchBlockBinding searchBlock, @NonNull ProgressBar stateProgress) {
    this.root = root;
    this.emptyBlock = emptyBlock;
    this.errorBlock = errorBlock;
    this.noNetwork = noNetwork;
    this.progressBlock = progressBlock;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.searchBlock = searchBlock;
    this.stateProgress = stateProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent supplies layout params; attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.people_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first so a break reports the exact view that is missing.
    missingId: {
      id = R.id.empty_block;
      View emptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlock == null) {
        break missingId;
      }
      // Binding the include right away means a view missing inside it throws from the nested bind,
      // naming the inner id rather than empty_block.
      PeopleEmptyBlockBinding binding_emptyBlock = PeopleEmptyBlockBinding.bind(emptyBlock);

      id = R.id.error_block;
      View errorBlock = ViewBindings.findChildViewById(rootView, id);
      if (errorBlock == null) {
        break missingId;
      }
      // Same as above: a missing child of the error block fails inside
      // ErrorAreaSimpleBinding.bind.
      ErrorAreaSimpleBinding binding_errorBlock = ErrorAreaSimpleBinding.bind(errorBlock);

      id = R.id.no_network;
      View noNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noNetwork == null) {
        break missingId;
      }
      NoNetworkItemBinding binding_noNetwork = NoNetworkItemBinding.bind(noNetwork);

      id = R.id.progress_block;
      RelativeLayout progressBlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBlock == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search_block;
      View searchBlock = ViewBindings.findChildViewById(rootView, id);
      if (searchBlock == null) {
        break missingId;
      }
      SearchBlockBinding binding_searchBlock = SearchBlockBinding.bind(searchBlock);

      id = R.id.stateProgress;
      ProgressBar stateProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (stateProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast fails even when every child exists.
      return new PeopleFragmentBinding((LinearLayout) rootView, binding_emptyBlock,
          binding_errorBlock, binding_noNetwork, progressBlock, recyclerView, refresh,
          binding_searchBlock, stateProgress);
    }
    // Reached only by a break, with id left on the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
