/*
 * Holds typed references to the views of the story_list_screen layout, so callers can reach them
 * without repeated id lookups. inflate builds the view tree from the layout id, optionally adds it
 * to a parent, and then hands the root to bind. bind finds each required child by id, throws a
 * NullPointerException naming any that is absent, and passes the found views to the private
 * constructor. The root must be a CoordinatorLayout, and that same object is stored both as the
 * root and in coordinatorLayout. All fields are final and set once, so a binding reflects the tree
 * only as it was when bind ran.
 */
package ru.pelraro.cloud.stories.databinding;

import ru.pelraro.cloud.stories.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;

public final class StoryListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final android.view.View progressbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView storyList;

  @NonNull
  public final android.view.View toolbarShadow;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object as the root returned by getRoot, because bind casts rootView for both
   * arguments.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View contentView;

  @NonNull
  public final Toolbar toolbar;

  private StoryListScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull View contentView, @NonNull android.view.View progressbar, @NonNull androidx.recyclerview.widget.RecyclerView storyList, @NonNull android.view.View toolbarShadow) {
    this.root = rootView;
    this.progressbar = progressbar;
    this.storyList = storyList;
    this.toolbarShadow = toolbarShadow;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.contentView = contentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the returned root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static StoryListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so the inflater only uses parent to build layout params;
    // attaching is done below, so bind receives the layout's own root and not the parent.
    View root = inflater.inflate(LayoutIds.story_list_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryListScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      // Example: if the toolbar is found but progressBar is not, id still holds
      // ViewIds.progressBar when the block is left, so the exception names that id.
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No child lookup is done for this one; the cast throws ClassCastException if the layout's
      // root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // These three lookups use R.id instead of ViewIds and throw at once with the resource name
      // instead of breaking out. The id variable is therefore not updated for them.
      android.view.View _progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (_progressbar == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressbar)));
      }
      androidx.recyclerview.widget.RecyclerView _storyList = ViewBindings.findChildViewById(rootView, R.id.storyList);
      if (_storyList == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storyList)));
      }
      android.view.View _toolbarShadow = ViewBindings.findChildViewById(rootView, R.id.toolbarShadow);
      if (_toolbarShadow == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbarShadow)));
      }
      return new StoryListScreenBinding((CoordinatorLayout) rootView, toolbar, progressBar,
          recyclerView, coordinatorLayout, contentView, _progressbar, _storyList, _toolbarShadow);
    }
    // Reached only through a break, with id set to the ViewIds lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
