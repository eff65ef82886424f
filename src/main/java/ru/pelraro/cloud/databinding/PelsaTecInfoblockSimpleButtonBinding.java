/*
 * Binds the common_promo_infoblock_simple_button layout into a given parent, exposing two buttons
 * found under it. The inflate method attaches the content directly to parent and then binds from
 * parent. The root of the binding is therefore that parent rather than a view from the layout. The
 * first button is reported through the shared id path, and the second throws on its own.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class PelsaTecInfoblockSimpleButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.Button pelsaTecInfoBlockBuyButton;

  @NonNull
  public final Button actionButton;

  private PelsaTecInfoblockSimpleButtonBinding(@NonNull View rootView,
      @NonNull Button actionButton, @NonNull android.widget.Button pelsaTecInfoBlockBuyButton) {
    this.rootView = rootView;
    this.pelsaTecInfoBlockBuyButton = pelsaTecInfoBlockBuyButton;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecInfoblockSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent so inflation never runs against a null container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent as part of inflation, so the lookups in bind start from
    // parent.
    inflater.inflate(R.layout.common_promo_infoblock_simple_button, parent);
    return bind(parent);
  }

  @NonNull
  public static PelsaTecInfoblockSimpleButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Only one lookup uses id, so a break always reports infoblock_simple_button.
    missingId: {
      id = R.id.infoblock_simple_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // If this button is missing, bind throws at once with its own resource name instead of
      // breaking out.
      android.widget.Button _pelsaTecInfoBlockBuyButton = ViewBindings.findChildViewById(rootView, R.id.pelsaTecInfoBlockBuyButton);
      if (_pelsaTecInfoBlockBuyButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pelsaTecInfoBlockBuyButton)));
      }
      return new PelsaTecInfoblockSimpleButtonBinding(rootView, actionButton, _pelsaTecInfoBlockBuyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
