/*
 * Binds the search toolbar layout to a ConstraintLayout root with a ProgressBar and a Toolbar
 * inside it. The inflate overloads inflate the layout, attach it when asked and delegate to bind.
 * Bind looks up ViewIds.toolbarProgress first and ViewIds.toolbar second. It returns the binding
 * when both exist and otherwise throws NullPointerException naming the first id not found.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found by ViewIds.toolbarProgress, and non-null on any built binding.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found by ViewIds.toolbar, and looked up only after the progress bar was found.
   */
  @NonNull
  public final Toolbar toolbar;

  private SearchToolbarBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the inflated root is returned. The optional addView
    // attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutSearchToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The progress bar is checked first, so a layout missing both views reports
      // ViewIds.toolbarProgress.
      id = ViewIds.toolbarProgress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Overwriting id makes a failure here report the toolbar's id.
      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SearchToolbarBinding((ConstraintLayout) rootView, progressBar, toolbar);
    }
    // Turns the id left by the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
