/*
 * Gives typed access to the views of the ads_will_appear_fragment layout under a ScrollView root:
 * close, description, image, showTariffsButton and title. The inflate overloads build the tree and
 * hand its root to bind. bind finds each child by id in order and throws a NullPointerException
 * naming the first absent one instead of returning a partial binding.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AdsWillAppearFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton showTariffsButton;

  @NonNull
  public final TextView title;

  private AdsWillAppearFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView close,
      @NonNull TextView description, @NonNull ImageView image,
      @NonNull AppCompatButton showTariffsButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.image = image;
    this.showTariffsButton = showTariffsButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsWillAppearFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsWillAppearFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent
    // without adding it. addView below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ads_will_appear_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsWillAppearFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // close is checked first, so if it is missing the error names close even when other views are
    // absent too.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Uses the same id name, show_tariffs_btn, as AdsWillAppearBottomSheetFragmentBinding, but
      // it is looked up in this layout's own tree.
      id = R.id.show_tariffs_btn;
      AppCompatButton showTariffsButton = ViewBindings.findChildViewById(rootView, id);
      if (showTariffsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ScrollView; a root of another type passes every lookup and then fails
      // here with ClassCastException.
      return new AdsWillAppearFragmentBinding((ScrollView) rootView, close, description, image,
          showTariffsButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
