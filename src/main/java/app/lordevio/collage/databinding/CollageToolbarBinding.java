/*
 * Binds the toolbar's undo, redo and done buttons once the layout sits inside a parent. inflate
 * adds the layout's children into the parent and binds the parent, which then serves as root. bind
 * looks up redo, undo and done in that order and throws a NullPointerException naming the first
 * missing id.
 */
package app.lordevio.collage.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.lordevio.ui.button.IconActionButton;

public final class CollageToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A plain Button, unlike the two IconActionButton fields, so each cast in bind assumes the
   * layout declares that class.
   */
  @NonNull
  public final Button doneButton;

  @NonNull
  public final IconActionButton redoButton;

  @NonNull
  public final IconActionButton undoButton;

  private CollageToolbarBinding(@NonNull View rootView, @NonNull Button doneButton,
      @NonNull IconActionButton redoButton, @NonNull IconActionButton undoButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.redoButton = redoButton;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so bind searches the parent for the buttons.
    inflater.inflate(LayoutRes.toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static CollageToolbarBinding bind(@NonNull View rootView) {
    int id;
    // If redo and undo are both missing, the break happens at the first check, so only
    // IdRes.redoButton appears in the message.
    missingId: {
      id = IdRes.redoButton;
      IconActionButton redoButton =
          (IconActionButton) ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = IdRes.undoButton;
      IconActionButton undoButton =
          (IconActionButton) ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = IdRes.doneButton;
      Button doneButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      return new CollageToolbarBinding(rootView, doneButton, redoButton, undoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
