package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.ResourceIdConstants;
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

/**
 * Holds one reference per required view of the email captcha layout; bind fills every field or
 * throws, so no field is ever null after construction.
 */
public final class MailIdFragmentEmailCaptchaBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final MailIdEditText captchaField;

    public final ImageView captchaImage;

    public final MailIdMailRuLogoView logoView;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    public final TextView subtitleText;

    public final TextView titleText;

    public final MailIdImageButton imageButton;

    /**
     * Parameter order follows the lookup order in bind, not the field order, so a new view must be
     * added in both places at the same position.
     */
    private MailIdFragmentEmailCaptchaBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            MailIdEditText captchaField, MailIdImageButton imageButton, ImageView captchaImage,
            MailIdButton primaryButton, MailIdButton secondaryButton, TextView titleText, TextView subtitleText,
            ConstraintLayout contentLayout) {
        this.rootView = rootView;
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

    public static MailIdFragmentEmailCaptchaBinding inflate(LayoutInflater inflater) {
        // No parent means the root gets no parent layout params and is returned detached.
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEmailCaptchaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, so layout params come from parent but the root is
        // added by hand below; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEmailCaptcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentEmailCaptchaBinding bind(View rootView) {
        // Each lookup overwrites id before searching, so when a lookup fails id still names the
        // missing view for the error message.
        int id;
        id = ResourceIdConstants.logo;
        // Lookups nest in fixed order; the first absent view stops the chain, and only that one is
        // reported even if later ones are also missing.
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = ResourceIdConstants.captchaInput;
            MailIdEditText captchaField = ViewBindings.findChildViewById(rootView, id);
            if (captchaField != null) {
                id = ResourceIdConstants.captchaImageButton;
                MailIdImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
                if (imageButton != null) {
                    id = ResourceIdConstants.captchaImage;
                    ImageView captchaImage = ViewBindings.findChildViewById(rootView, id);
                    if (captchaImage != null) {
                        id = ResourceIdConstants.captchaPrimaryButton;
                        MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                        if (primaryButton != null) {
                            id = ResourceIdConstants.captchaSecondaryButton;
                            MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryButton != null) {
                                id = ResourceIdConstants.captchaTitle;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ResourceIdConstants.captchaSubtitle;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = ResourceIdConstants.captchaContent;
                                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (contentLayout != null) {
                                            // The cast assumes the layout root is a
                                            // ConstraintLayout; any other root type fails here
                                            // with ClassCastException rather than the message
                                            // below.
                                            return new MailIdFragmentEmailCaptchaBinding((ConstraintLayout) rootView, logoView, captchaField, imageButton, captchaImage, primaryButton, secondaryButton, titleText, subtitleText, contentLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName itself throws if id is not
        // a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
