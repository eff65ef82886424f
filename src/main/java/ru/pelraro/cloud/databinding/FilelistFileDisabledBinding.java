/*
 * Binds the filelist_file_disabled layout, which wraps a file row in a RelativeLayout root. bind
 * finds a RelativeLayout child and an included row view, then runs FilelistFileBinding.bind on
 * that row. A disabled row therefore exposes the same typed views as an ordinary one through
 * filelistFileBinding.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.pelraro.cloud.R;

public final class FilelistFileDisabledBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Nested binding whose root is the included row, not this layout's root.
   */
  public final FilelistFileBinding filelistFileBinding;

  public final RelativeLayout relativeLayout;

  private FilelistFileDisabledBinding(RelativeLayout rootView,
      RelativeLayout relativeLayout,
      FilelistFileBinding filelistFileBinding) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.filelistFileBinding = filelistFileBinding;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FilelistFileDisabledBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilelistFileDisabledBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filelist_file_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilelistFileDisabledBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = 2131428366;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131429552;
      // Looked up as a plain View because its typed handling is left to the nested bind.
      View itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }
      // A view missing inside the row throws from the nested bind, outside this labeled block. The
      // message then names the row's inner id rather than one of this layout's ids.
      FilelistFileBinding filelistFileBinding = FilelistFileBinding.bind(itemView);

      return new FilelistFileDisabledBinding((RelativeLayout) rootView, relativeLayout,
          filelistFileBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
