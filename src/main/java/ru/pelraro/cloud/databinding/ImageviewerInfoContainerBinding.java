/*
 * Gives typed access to the views of the imageviewer_info_container layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up every view by id under the root and hands them to the private constructor,
 * so an instance only holds references and keeps no other state. A required view that cannot be
 * found makes bind throw NullPointerException naming its id. Fields marked @Nullable are never
 * checked, so they are null whenever the inflated tree has no view with that id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.MiddleMultilineTextView;

/**
 * Each public field points into the tree returned by getRoot, so one instance stays valid only as
 * long as that tree is the one in use.
 */
public final class ImageviewerInfoContainerBinding implements ViewBinding {
    /**
     * Same object that bind received, cast to FrameLayout, so a root of any other type fails in
     * bind with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final ConstraintLayout addressLayout;

    /**
     * Null when the tree has no frame_container view, because bind looks it up without checking
     * the result.
     */
    @Nullable
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView addressText;

    /**
     * Typed as the app's own MiddleMultilineTextView, so the view under description_text must be
     * that class for the field to hold it.
     */
    @NonNull
    public final MiddleMultilineTextView descriptionText;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final TextView detailsText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView footerText;

    /**
     * May be null, like iconSecond, iconFourth, iconFifth and iconSixth, so callers must check
     * before using it.
     */
    @Nullable
    public final ImageView iconFirst;

    @Nullable
    public final ImageView iconSecond;

    /**
     * The only icon bind requires, so code may use it without a null check while its neighbours
     * need one.
     */
    @NonNull
    public final ImageView iconThird;

    @Nullable
    public final ImageView iconFourth;

    @Nullable
    public final ImageView iconFifth;

    @NonNull
    public final ConstraintLayout openLayout;

    @NonNull
    public final TextView openText;

    @Nullable
    public final ImageView iconSixth;

    @NonNull
    public final ConstraintLayout titleLayout;

    /**
     * Null when title_frame is absent, for the same reason as frameContainer.
     */
    @Nullable
    public final FrameLayout titleFrame;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView extraText;

    private ImageviewerInfoContainerBinding(@NonNull FrameLayout rootView,
                                            @NonNull LinearLayout topLayout,
                                            @NonNull ConstraintLayout addressLayout,
                                            @Nullable FrameLayout frameContainer,
                                            @NonNull TextView addressText,
                                            @NonNull MiddleMultilineTextView descriptionText,
                                            @NonNull ConstraintLayout detailsLayout,
                                            @NonNull TextView detailsText,
                                            @NonNull LinearLayout footerLayout,
                                            @NonNull TextView footerText,
                                            @Nullable ImageView iconFirst,
                                            @Nullable ImageView iconSecond,
                                            @NonNull ImageView iconThird,
                                            @Nullable ImageView iconFourth,
                                            @Nullable ImageView iconFifth,
                                            @NonNull ConstraintLayout openLayout,
                                            @NonNull TextView openText,
                                            @Nullable ImageView iconSixth,
                                            @NonNull ConstraintLayout titleLayout,
                                            @Nullable FrameLayout titleFrame,
                                            @NonNull ImageView titleIcon,
                                            @NonNull TextView titleText,
                                            @NonNull TextView extraText
    ) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.addressLayout = addressLayout;
        this.frameContainer = frameContainer;
        this.addressText = addressText;
        this.descriptionText = descriptionText;
        this.detailsLayout = detailsLayout;
        this.detailsText = detailsText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.openLayout = openLayout;
        this.openText = openText;
        this.iconSixth = iconSixth;
        this.titleLayout = titleLayout;
        this.titleFrame = titleFrame;
        this.titleIcon = titleIcon;
        this.titleText = titleText;
        this.extraText = extraText;
    }

    /**
     * Returns the view that bind received, which is the one to add to a hierarchy or show as
     * content.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the layout_ attributes on the layout's root element have no parent to
     * build LayoutParams from and are dropped.
     */
    @NonNull
    public static ImageviewerInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Hands parent to the inflater with attach set to false, so LayoutParams are built for that
     * parent while the attach step stays under this method's control.
     */
    @NonNull
    public static ImageviewerInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_info_container, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id variable is set just before each required lookup, so when a check fails it still
     * holds the id that was missing. For example, if top_layout is found but address_layout is
     * not, the message names address_layout. Lookups search the children of rootView, and they run
     * in a fixed order, so only the first missing view is reported.
     */
    @NonNull
    public static ImageviewerInfoContainerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed null check leaves the nested ifs and reaches the throw below the block, so
        // the success path is a single return at the deepest level.
        missingId:
        {
            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout != null) {
                id = R.id.address_layout;
                ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
                if (addressLayout != null) {
                    // The id variable is not updated here, so a missing frame_container neither
                    // stops bind nor shows up in the error message.
                    FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.frame_container);
                    id = R.id.address_text;
                    TextView addressText = ViewBindings.findChildViewById(rootView, id);
                    if (addressText != null) {
                        id = R.id.description_text;
                        MiddleMultilineTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                        if (descriptionText != null) {
                            id = R.id.details_layout;
                            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
                            if (detailsLayout != null) {
                                id = R.id.details_text;
                                TextView detailsText = ViewBindings.findChildViewById(rootView, id);
                                if (detailsText != null) {
                                    id = R.id.footer_layout;
                                    LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (footerLayout != null) {
                                        id = R.id.footer_text;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // Optional lookups. A null result is stored as it is
                                            // and passed on to the constructor.
                                            ImageView iconFirst = ViewBindings.findChildViewById(rootView, R.id.iconFirst);
                                            ImageView iconSecond = ViewBindings.findChildViewById(rootView, R.id.iconSecond);
                                            id = R.id.iconThird;
                                            ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
                                            if (iconThird != null) {
                                                ImageView iconFourth = ViewBindings.findChildViewById(rootView, R.id.iconFourth);
                                                ImageView iconFifth = ViewBindings.findChildViewById(rootView, R.id.iconFifth);
                                                id = R.id.open_layout;
                                                ConstraintLayout openLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (openLayout != null) {
                                                    id = R.id.open_text;
                                                    TextView openText = ViewBindings.findChildViewById(rootView, id);
                                                    if (openText != null) {
                                                        ImageView iconSixth = ViewBindings.findChildViewById(rootView, R.id.iconSixth);
                                                        id = R.id.title_layout;
                                                        ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (titleLayout != null) {
                                                            FrameLayout titleFrame = ViewBindings.findChildViewById(rootView, R.id.title_frame);
                                                            id = R.id.title_icon;
                                                            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
                                                            if (titleIcon != null) {
                                                                id = R.id.title_text;
                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                if (titleText != null) {
                                                                    id = R.id.extra_text;
                                                                    TextView extraText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (extraText != null) {
                                                                        // The cast runs only after every required view is
                                                                        // found, so a wrong root type shows up as
                                                                        // ClassCastException instead of a missing-id error.
                                                                        return new ImageviewerInfoContainerBinding((FrameLayout) rootView,
                                                                                topLayout, addressLayout, frameContainer, addressText,
                                                                                descriptionText, detailsLayout, detailsText, footerLayout,
                                                                                footerText, iconFirst, iconSecond, iconThird, iconFourth,
                                                                                iconFifth, openLayout, openText, iconSixth, titleLayout,
                                                                                titleFrame, titleIcon, titleText, extraText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, which makes the
        // message readable in crash logs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
