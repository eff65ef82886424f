/*
 * Binds the social-auth layout, whose root is a NestedScrollView, to typed fields for its child
 * views. These include a MailIdSocialAuthRecycler, several icons and labels, and the
 * btnGoogleDisabled and licenseAgreement views. Both inflate overloads end in bind. bind first
 * checks nine children found by ViewIds ids and sends the first missing one to a shared throw,
 * then checks two found by R.id ids, each with its own throw. Either way, a missing view surfaces
 * as a NullPointerException naming its resource.
 */
package ru.pelraro.id.databinding;

import androidx.annotation.NonNull;

import ru.pelraro.id.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ru.pelraro.id.ui.screens.socials.MailIdSocialAuthRecycler;

public final class MailIdFragmentSocialAuthBinding implements ViewBinding {
    /**
     * bind casts the given view to NestedScrollView, so this binding fits only a tree whose top
     * view is one.
     */
    private final NestedScrollView rootView;

  /**
   * Typed only as View, so no particular widget class is required for it. It is filled from an
   * R.id lookup.
   */
  @NonNull
  public final android.view.View btnGoogleDisabled;

  @NonNull
  public final android.widget.TextView licenseAgreement;

    public final ConstraintLayout layout;

    public final ImageView imageView;

    public final ImageView secondImageView;

    public final TextView textView;

    public final TextView secondTextView;

    public final ImageView thirdImageView;

    public final TextView thirdTextView;

    public final MailIdSocialAuthRecycler recycler;

    /**
     * Found by the ViewIds.rootLayout id below the root, so it is a descendant, not the same
     * object as rootView.
     */
    public final LinearLayout linearLayout;

    /**
     * Private. bind passes the ViewIds views first and the two R.id views last, matching its
     * lookup order.
     */
    private MailIdFragmentSocialAuthBinding(NestedScrollView rootView,
            ConstraintLayout layout, ImageView imageView,
            ImageView secondImageView, TextView textView,
            TextView secondTextView, ImageView thirdImageView,
            TextView thirdTextView, MailIdSocialAuthRecycler recycler,
            LinearLayout linearLayout, @NonNull android.view.View btnGoogleDisabled, @NonNull android.widget.TextView licenseAgreement) {
        this.rootView = rootView;
    this.btnGoogleDisabled = btnGoogleDisabled;
    this.licenseAgreement = licenseAgreement;
        this.layout = layout;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.thirdImageView = thirdImageView;
        this.thirdTextView = thirdTextView;
        this.recycler = recycler;
        this.linearLayout = linearLayout;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static MailIdFragmentSocialAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentSocialAuthBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with parent used only for layout params. It is added to parent
        // afterwards only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(Layouts.mail_id_fragment_social_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentSocialAuthBinding bind(View rootView) {
        // When a view is missing, id holds the id of the view that was not found.
        int id;
        // A null from any ViewIds lookup here breaks straight to the shared throw, so later
        // lookups are skipped. For example, a missing social_recycler reports that id, and
        // rootLayout is never looked up.
        missingId: {
            id = ViewIds.layout;
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.button_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.button_secondary_icon;
            ImageView secondImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = ViewIds.social_button_first_sub;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.social_button_tt;
            TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = ViewIds.social_button_tt_sub;
            // The view stored as thirdImageView comes from the social_button_tt_sub id and must be
            // an ImageView, or the cast throws ClassCastException.
            ImageView thirdImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            id = ViewIds.social_button_second_sub;
            TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = ViewIds.social_recycler;
            MailIdSocialAuthRecycler recycler = (MailIdSocialAuthRecycler) ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = ViewIds.rootLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // No cast is needed, because the generic findChildViewById infers the variable's type.
            // A null here throws at once with the same message the shared path builds.
            android.view.View _btnGoogleDisabled = ViewBindings.findChildViewById(rootView, R.id.btnGoogleDisabled);
            if (_btnGoogleDisabled == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnGoogleDisabled)));
            }
            android.widget.TextView _licenseAgreement = ViewBindings.findChildViewById(rootView, R.id.licenseAgreement);
            if (_licenseAgreement == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.licenseAgreement)));
            }
            // Reached only after all eleven lookups succeed. The root cast can still throw
            // ClassCastException.
            return new MailIdFragmentSocialAuthBinding((NestedScrollView) rootView, layout, imageView,
                    secondImageView, textView, secondTextView, thirdImageView,
                    thirdTextView, recycler, linearLayout, _btnGoogleDisabled, _licenseAgreement);
        }
        // Used only by the nine ViewIds lookups, since the R.id checks throw on their own.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
