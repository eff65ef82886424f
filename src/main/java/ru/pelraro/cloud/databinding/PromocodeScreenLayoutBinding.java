/*
 * Gives typed access to the views of promocode_screen_layout, whose root is a FrameLayout. bind
 * fills the fields in two groups. The first group is found inside a labeled block: the first
 * missing view records its id there and falls through to one shared NullPointerException. Six more
 * views are checked afterward one by one, and each throws at once with its own id. A nested
 * PromoSuccessBinding wraps the included success block. Both inflate overloads route through bind,
 * which alone calls the private constructor once every view is found.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

/**
 * Class for object-style access to the views of the layout file promocode_screen_layout.xml
 */
public final class PromocodeScreenLayoutBinding implements ViewBinding {
    // Infrastructure
    private final FrameLayout rootLayout;

  /**
   * First of the six second-group fields. bind checks each of these individually after the labeled
   * block, and the constructor receives them as its last six arguments.
   */
  @NonNull
  public final android.view.View clearPromocodeField;

  /**
   * Typed as plain View, like clearPromocodeField, progressOverlay and promocodeDescription, so
   * only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View mainFrame;

  @NonNull
  public final android.view.View progressOverlay;

  @NonNull
  public final android.view.View promocodeDescription;

  /**
   * An EditText separate from codeInput, found under its own id promocodeField.
   */
  @NonNull
  public final android.widget.EditText promocodeField;

  @NonNull
  public final android.widget.TextView tariffDescription;

    // Views
    public final ConstraintLayout contentLayout;

    public final ImageView backgroundImage;

    public final ImageView closeImage;

    /**
     * Filled from the view with id promocodeTitleText, so the field name and the layout id differ.
     * The same holds for subtitleText and promocodeSubtitleText.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView logoImage;

    public final ConstraintLayout promoLayout;

    public final FrameLayout successFrame;

    public final TextView codeHintText;

    public final EditText codeInput;

    public final TextView errorText;

    /**
     * Binding for the included success block, built in bind from the view found under the
     * successBlock id.
     */
    public final PromoSuccessBinding successBlock;

    /**
     * Argument order must match the call in bind. rootLayout comes first, then the eleven
     * first-group views and the nested binding. The six second-group views come last.
     */
    private PromocodeScreenLayoutBinding(FrameLayout rootLayout, ConstraintLayout contentLayout,
                                         ImageView backgroundImage, ImageView closeImage,
                                         TextView titleText, TextView subtitleText,
                                         ImageView logoImage, ConstraintLayout promoLayout,
                                         FrameLayout successFrame, TextView codeHintText,
                                         EditText codeInput, TextView errorText,
                                         PromoSuccessBinding successBlock, @NonNull android.view.View clearPromocodeField, @NonNull android.view.View mainFrame, @NonNull android.view.View progressOverlay, @NonNull android.view.View promocodeDescription, @NonNull android.widget.EditText promocodeField, @NonNull android.widget.TextView tariffDescription) {
        this.rootLayout = rootLayout;
    this.clearPromocodeField = clearPromocodeField;
    this.mainFrame = mainFrame;
    this.progressOverlay = progressOverlay;
    this.promocodeDescription = promocodeDescription;
    this.promocodeField = promocodeField;
    this.tariffDescription = tariffDescription;
        this.contentLayout = contentLayout;
        this.backgroundImage = backgroundImage;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.logoImage = logoImage;
        this.promoLayout = promoLayout;
        this.successFrame = successFrame;
        this.codeHintText = codeHintText;
        this.codeInput = codeInput;
        this.errorText = errorText;
        this.successBlock = successBlock;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates unattached and adds to parent only when attachToParent is true, so parent must be
     * non-null in that case. A non-null parent with false still supplies layout parameters to the
     * inflater.
     */
    public static PromocodeScreenLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.promocode_screen_layout, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent, so no parent layout parameters and no attaching.
     */
    public static PromocodeScreenLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * First-group lookups store their id in id before searching, so a break leaves id naming the
     * first absent view. For example, a missing codeHintText stops the block before codeInput,
     * errorText and successBlock are searched.
     */
    public static PromocodeScreenLayoutBinding bind(View rootView) {
        int id;
        missingView: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if(contentLayout == null) {
                break missingView;
            }

            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if(backgroundImage == null) {
                break missingView;
            }

            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if(closeImage == null) {
                break missingView;
            }

            id = R.id.promocodeTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if(titleText == null) {
                break missingView;
            }

            id = R.id.promocodeSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if(subtitleText == null) {
                break missingView;
            }

            id = R.id.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if(logoImage == null) {
                break missingView;
            }

            id = R.id.promoLayout;
            ConstraintLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
            if(promoLayout == null) {
                break missingView;
            }

            id = R.id.successFrame;
            FrameLayout successFrame = ViewBindings.findChildViewById(rootView, id);
            if(successFrame == null) {
                break missingView;
            }

            id = R.id.codeHintText;
            TextView codeHintText = ViewBindings.findChildViewById(rootView, id);
            if(codeHintText == null) {
                break missingView;
            }

            id = R.id.codeInput;
            EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if(codeInput == null) {
                break missingView;
            }

            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if(errorText == null) {
                break missingView;
            }

            id = R.id.successBlock;
            View successBlock = ViewBindings.findChildViewById(rootView, id);
            if(successBlock == null) {
                break missingView;
            }
            // Made only after the included view is found; anything the nested bind throws
            // propagates out of this call.
            PromoSuccessBinding binding_successBlock = PromoSuccessBinding.bind(successBlock);

            // The second-group checks run only after every first-group lookup succeeded. Each
            // throws directly with its own id rather than using id and the shared throw below. So
            // when views from both groups are absent, the message names the first-group one.
            android.view.View _clearPromocodeField = ViewBindings.findChildViewById(rootView, R.id.clearPromocodeField);
            if (_clearPromocodeField == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.clearPromocodeField)));
            }
            android.view.View _mainFrame = ViewBindings.findChildViewById(rootView, R.id.mainFrame);
            if (_mainFrame == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mainFrame)));
            }
            android.view.View _progressOverlay = ViewBindings.findChildViewById(rootView, R.id.progressOverlay);
            if (_progressOverlay == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressOverlay)));
            }
            android.view.View _promocodeDescription = ViewBindings.findChildViewById(rootView, R.id.promocodeDescription);
            if (_promocodeDescription == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.promocodeDescription)));
            }
            android.widget.EditText _promocodeField = ViewBindings.findChildViewById(rootView, R.id.promocodeField);
            if (_promocodeField == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.promocodeField)));
            }
            android.widget.TextView _tariffDescription = ViewBindings.findChildViewById(rootView, R.id.tariffDescription);
            if (_tariffDescription == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tariffDescription)));
            }
            // The cast requires a FrameLayout root; any other root type fails here with
            // ClassCastException.
            return new PromocodeScreenLayoutBinding((FrameLayout) rootView, contentLayout, backgroundImage, closeImage,
                    titleText, subtitleText, logoImage, promoLayout, successFrame, codeHintText, codeInput, errorText,
                    binding_successBlock, _clearPromocodeField, _mainFrame, _progressOverlay, _promocodeDescription, _promocodeField, _tariffDescription);
        }
        // Only first-group failures arrive here; the resource name of id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
