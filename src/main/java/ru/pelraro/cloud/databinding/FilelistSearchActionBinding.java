/*
 * Binds R.layout.filelist_search_action, keeping its root RelativeLayout and the search EditText
 * found inside it.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class FilelistSearchActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchEdit;

  private FilelistSearchActionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout searchLayout, @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistSearchActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistSearchActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root; a given parent only provides layout params.
    View root = inflater.inflate(R.layout.filelist_search_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistSearchActionBinding bind(@NonNull View rootView) {
    // searchEdit is the only lookup, so a missing-view error from this method always names it.
    int id;
    missingId: {
      // Cast first, so a root of another type throws ClassCastException before searchEdit is
      // looked up.
      RelativeLayout searchLayout = (RelativeLayout) rootView;

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      return new FilelistSearchActionBinding((RelativeLayout) rootView, searchLayout, searchEdit);
    }
    // id always holds R.id.searchEdit at this point, giving a message ending in id/searchEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
