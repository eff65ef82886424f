/*
 * Wraps an inflated captcha screen layout whose root is a ConstraintLayout, resolving each named
 * child view once so callers read fields instead of searching the hierarchy. Control enters
 * through either inflate overload, which inflates the layout and hands the root to bind, or
 * through bind directly for a view inflated elsewhere. bind looks up nine views in a fixed nested
 * order, then three more with individual checks, and builds the object only when every lookup
 * succeeds. A missing view ends in a NullPointerException naming its resource, and the final
 * fields keep the references the instance was bound with.
 */
package ru.pelraro.id.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.id.R;
import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdEditText;
import ru.pelraro.id.ui.widgets.MailIdImageButton;
import ru.pelraro.id.ui.widgets.MailIdMailRuLogoView;

public final class MailIdFragmentEmailCaptchaBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot. bind casts the view it receives to ConstraintLayout,
     * so a layout with another root type fails there with ClassCastException.
     */
    private final ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView emailCaptcha;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton emailCaptchaLogin;

  @NonNull
  public final android.view.View fragmentEmailCaptchaInputBlock;

    public final ConstraintLayout contentLayout;

    /**
     * Bound from R.id.captchaInput. Field names here do not match their view ids, so search by id
     * when editing the layout.
     */
    public final MailIdEditText captchaField;

    public final ImageView captchaImage;

    public final MailIdMailRuLogoView logoView;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Bound from R.id.captchaImageButton, while captchaImage comes from R.id.captchaImage.
     */
    public final MailIdImageButton imageButton;

    /**
     * Private, so instances come only from bind, which passes views in lookup order rather than
     * field order. This parameter list and the call in bind must stay aligned: several parameters
     * share a type (two MailIdButton, two TextView besides emailCaptcha), so a swap would still
     * compile and bind the wrong view.
     */
    private MailIdFragmentEmailCaptchaBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            MailIdEditText captchaField, MailIdImageButton imageButton, ImageView captchaImage,
            MailIdButton primaryButton, MailIdButton secondaryButton, TextView titleText, TextView subtitleText,
            ConstraintLayout contentLayout, @NonNull android.widget.TextView emailCaptcha, @NonNull ru.pelraro.id.ui.widgets.MailIdButton emailCaptchaLogin, @NonNull android.view.View fragmentEmailCaptchaInputBlock) {
        this.rootView = rootView;
    this.emailCaptcha = emailCaptcha;
    this.emailCaptchaLogin = emailCaptchaLogin;
    this.fragmentEmailCaptchaInputBlock = fragmentEmailCaptchaInputBlock;
        this.logoView = logoView;
        this.captchaField = captchaField;
        this.imageButton = imageButton;
        this.captchaImage = captchaImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the XML root's layout attributes get no container to produce
     * layout params; callers attach the root themselves.
     */
    public static MailIdFragmentEmailCaptchaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEmailCaptchaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached. Passing parent still lets the inflater build
        // matching layout params, and attaching is then done by addView below, so bind receives
        // the layout root rather than the parent. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEmailCaptcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root inflated from this layout by any means. Lookups search its descendants
     * through ViewBindings.findChildViewById, and a null result for any id aborts the bind.
     */
    public static MailIdFragmentEmailCaptchaBinding bind(View rootView) {
        // Holds the id of the lookup in progress. When a nested check fails, control falls out of
        // every if to the throw at the end, which reports this id. Example: if logo and
        // captchaInput resolve but captchaImageButton does not, id is R.id.captchaImageButton when
        // the throw runs.
        int id;
        id = R.id.logo;
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = R.id.captchaInput;
            MailIdEditText captchaField = ViewBindings.findChildViewById(rootView, id);
            if (captchaField != null) {
                id = R.id.captchaImageButton;
                MailIdImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
                if (imageButton != null) {
                    id = R.id.captchaImage;
                    ImageView captchaImage = ViewBindings.findChildViewById(rootView, id);
                    if (captchaImage != null) {
                        id = R.id.captchaPrimaryButton;
                        MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                        if (primaryButton != null) {
                            id = R.id.captchaSecondaryButton;
                            MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryButton != null) {
                                id = R.id.captchaTitle;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.captchaSubtitle;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = R.id.captchaContent;
                                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (contentLayout != null) {
                                            // Reached only after all nine nested lookups succeed.
                                            // These three views report their own ids directly
                                            // because id is not updated for them.
                                            android.widget.TextView _emailCaptcha = ViewBindings.findChildViewById(rootView, R.id.emailCaptcha);
                                            if (_emailCaptcha == null) {
                                              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emailCaptcha)));
                                            }
                                            ru.pelraro.id.ui.widgets.MailIdButton _emailCaptchaLogin = ViewBindings.findChildViewById(rootView, R.id.emailCaptchaLogin);
                                            if (_emailCaptchaLogin == null) {
                                              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emailCaptchaLogin)));
                                            }
                                            android.view.View _fragmentEmailCaptchaInputBlock = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailCaptchaInputBlock);
                                            if (_fragmentEmailCaptchaInputBlock == null) {
                                              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailCaptchaInputBlock)));
                                            }
                                            // Arguments follow the constructor's order, which
                                            // differs from the field declaration order.
                                            return new MailIdFragmentEmailCaptchaBinding((ConstraintLayout) rootView, logoView, captchaField, imageButton, captchaImage, primaryButton, secondaryButton, titleText, subtitleText, contentLayout, _emailCaptcha, _emailCaptchaLogin, _fragmentEmailCaptchaInputBlock);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name, so the message identifies the
        // exact missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
