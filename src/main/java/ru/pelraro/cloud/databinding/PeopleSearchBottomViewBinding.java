/*
 * Binds the people_search_bottom_view layout, rooted in a PeopleEmptyAreaView, to two TextViews.
 * It mirrors PeopleEmptyBlockBinding, but it has no image, and here showAllTextView is a TextView
 * rather than a Button. inflate always delegates to bind, which fails with a NullPointerException
 * naming the first required id it cannot find.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.PeopleEmptyAreaView;

public final class PeopleSearchBottomViewBinding implements ViewBinding {
  @NonNull
  private final PeopleEmptyAreaView root;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView showAllTextView;

  private PeopleSearchBottomViewBinding(@NonNull PeopleEmptyAreaView root,
      @NonNull TextView emptyText, @NonNull TextView showAllTextView) {
    this.root = root;
    this.emptyText = emptyText;
    this.showAllTextView = showAllTextView;
  }

  @Override
  @NonNull
  public PeopleEmptyAreaView getRoot() {
    return root;
  }

  @NonNull
  public static PeopleSearchBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root by hand, so parent can shape the layout params and inflate
   * returns the root. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static PeopleSearchBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.people_search_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * emptyText is checked before showAllTextView, so when both are absent the exception names
   * emptyText. A root of any type other than PeopleEmptyAreaView fails at the cast with
   * ClassCastException.
   */
  @NonNull
  public static PeopleSearchBottomViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.showAllTextView;
      TextView showAllTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAllTextView == null) {
        break missingId;
      }

      return new PeopleSearchBottomViewBinding((PeopleEmptyAreaView) rootView, emptyText,
          showAllTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
