/*
 * Binds document_album_menu_select_action, a FrameLayout root holding one required label TextView.
 * bind looks the label up by literal id and throws a NullPointerException naming that resource if
 * it is absent. With a single lookup, no labeled block is needed.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class DocumentAlbumMenuSelectActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  private DocumentAlbumMenuSelectActionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentAlbumMenuSelectActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentAlbumMenuSelectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind receives the FrameLayout root; attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.document_album_menu_select_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentAlbumMenuSelectActionBinding bind(@NonNull View rootView) {
    // The lookup searches the children of rootView, so the root itself carrying this id would not
    // satisfy it.
    int id = 2131428446;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the root to be a FrameLayout, otherwise ClassCastException.
    return new DocumentAlbumMenuSelectActionBinding((FrameLayout) rootView, label);
  }
}
