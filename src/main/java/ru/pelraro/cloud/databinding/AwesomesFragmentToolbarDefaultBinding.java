/*
 * Binds the awesomes_fragment_toolbar_default layout, with back, select and show-main controls and
 * a help text. AwesomesFragmentBinding.bind wraps its included default toolbar with bind here, and
 * inflate can create the layout on its own. Lookups stop at the first missing ID and report it by
 * resource name.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.imageview.TouchListenerImageView;

public final class AwesomesFragmentToolbarDefaultBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final TextView helpText;

  public final Button selectButton;

  /**
   * The app's TouchListenerImageView type; a plain ImageView under this ID would fail with
   * ClassCastException on assignment.
   */
  public final TouchListenerImageView showMainButton;

  private AwesomesFragmentToolbarDefaultBinding(ConstraintLayout rootView,
      ImageView backButton, TextView helpText, Button selectButton,
      TouchListenerImageView showMainButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.helpText = helpText;
    this.selectButton = selectButton;
    this.showMainButton = showMainButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AwesomesFragmentToolbarDefaultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwesomesFragmentToolbarDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; the attach step below is
    // separate so bind still gets this layout's root.
    View root = inflater.inflate(R.layout.awesomes_fragment_toolbar_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks four IDs in order: back, help_text, select, then show_main. The first one missing ends
   * the block, and later ones are not looked up.
   */
  public static AwesomesFragmentToolbarDefaultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.awesomes_toolbar_default_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.awesomes_toolbar_default_help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.awesomes_toolbar_default_select;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.awesomes_toolbar_default_show_main;
      TouchListenerImageView showMainButton = ViewBindings.findChildViewById(rootView, id);
      if (showMainButton == null) {
        break missingId;
      }

      // Position matters: backButton, helpText, selectButton and showMainButton must match the
      // constructor's parameter order.
      return new AwesomesFragmentToolbarDefaultBinding((ConstraintLayout) rootView, backButton,
          helpText, selectButton, showMainButton);
    }
    // For example, if only the select button is absent, the message ends with
    // :id/awesomes_toolbar_default_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
