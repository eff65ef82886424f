/*
 * Binds the zero-state header layout, a LinearLayout root, to two TextViews found by ViewIds and
 * to a view and a TextView found by R ids. inflate creates and optionally attaches the tree. bind
 * checks the subtitle, then the title, then the R-id views, and returns a binding only when all
 * four exist.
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

public final class ItemZeroHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View resultHeaderAll;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  /**
   * headerSubtitle comes before headerTitle here and in bind's call. Both are TextView, so
   * swapping them compiles and binds each field to the other view.
   */
  private ItemZeroHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull android.view.View resultHeaderAll, @NonNull android.widget.TextView subtitleText) {
    this.rootView = rootView;
    this.resultHeaderAll = resultHeaderAll;
    this.subtitleText = subtitleText;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZeroHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * itself. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemZeroHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_zero_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZeroHeaderBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    // A miss on header_subtitle or header_title breaks out with id still set to that lookup's id,
    // which the tail turns into a resource name.
    missingId: {
      id = ViewIds.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = ViewIds.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // R-id misses throw in place and skip the shared tail.
      android.view.View _resultHeaderAll = ViewBindings.findChildViewById(rootView, R.id.resultHeaderAll);
      if (_resultHeaderAll == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.resultHeaderAll)));
      }
      android.widget.TextView _subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
      if (_subtitleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitleText)));
      }
      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException after all four views were found.
      return new ItemZeroHeaderBinding((LinearLayout) rootView, headerSubtitle, headerTitle, _resultHeaderAll, _subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
