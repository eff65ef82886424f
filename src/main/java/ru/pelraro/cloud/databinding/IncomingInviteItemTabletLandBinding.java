/*
 * Wraps the incoming_invite_item_tablet_land layout, whose root is a FrameLayout, exposing its
 * twelve required child views as typed fields. Both inflate overloads funnel into bind, which
 * fetches every child by id in a fixed sequence and builds an instance only when all twelve are
 * found. Before each lookup, id is set to the id being checked, so whichever lookup first returns
 * null leaves its own id in place for the exception message. Several field names differ from the
 * layout ids they are bound to.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class IncomingInviteItemTabletLandBinding implements ViewBinding {
    /**
     * Bound to the child with id action_text_container.
     */
    public final RelativeLayout actionContainer;
    public final TextView actionText;
    public final LinearLayout buttons;
    /**
     * Bound to the child with id item_container.
     */
    public final RelativeLayout container;
    public final TextView dateText;
    public final TextView detailsText;
    public final RelativeLayout footer;
    public final ImageView icon;
    /**
     * Bound to the child with id avatar.
     */
    public final ImageView image;
    public final ProgressBar progress;
    private final FrameLayout rootView;
    public final TextView subtitle;
    /**
     * Bound to the child with id invite_title.
     */
    public final TextView title;

    /**
     * Views are passed positionally, including three RelativeLayouts and five TextViews. Swapping
     * two arguments of the same type in the call from bind would still compile but attach the
     * wrong views; for example, the third RelativeLayout argument is the one that becomes footer.
     */
    private IncomingInviteItemTabletLandBinding(FrameLayout frameLayout, ImageView imageView, RelativeLayout relativeLayout, ImageView imageView2, TextView textView, TextView textView2, LinearLayout linearLayout, TextView textView3, TextView textView4, ProgressBar progressBar, RelativeLayout relativeLayout2, TextView textView5, RelativeLayout relativeLayout3) {
        this.rootView = frameLayout;
        this.image = imageView;
        this.container = relativeLayout;
        this.icon = imageView2;
        this.title = textView;
        this.subtitle = textView2;
        this.buttons = linearLayout;
        this.dateText = textView3;
        this.detailsText = textView4;
        this.progress = progressBar;
        this.actionContainer = relativeLayout2;
        this.actionText = textView5;
        this.footer = relativeLayout3;
    }

    /**
     * Lookup order is avatar, item_container, icon, invite_title, subtitle, buttons, date_text,
     * details_text, progress, action_text_container, action_text, footer. Each step is nested
     * inside the previous null check, so later children are never searched once an earlier one is
     * missing. Each cast assumes the id names a view of the declared class; a view of another
     * class throws ClassCastException rather than the missing-view message.
     */
    public static IncomingInviteItemTabletLandBinding bind(View view) {
        // id starts at avatar so that a missing avatar, which skips every later assignment, still
        // reports the right name.
        int id = R.id.avatar;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.avatar);
        if (imageView != null) {
            id = R.id.item_container;
            RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.item_container);
            if (containerLayout != null) {
                id = R.id.icon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
                if (iconView != null) {
                    id = R.id.invite_title;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.invite_title);
                    if (titleView != null) {
                        id = R.id.subtitle;
                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                        if (subtitleView != null) {
                            id = R.id.buttons;
                            LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.buttons);
                            if (buttonsLayout != null) {
                                id = R.id.date_text;
                                TextView dateView = (TextView) ViewBindings.findChildViewById(view, R.id.date_text);
                                if (dateView != null) {
                                    id = R.id.details_text;
                                    TextView detailsView = (TextView) ViewBindings.findChildViewById(view, R.id.details_text);
                                    if (detailsView != null) {
                                        id = R.id.progress;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                                        if (progressBar != null) {
                                            id = R.id.action_text_container;
                                            RelativeLayout actionLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.action_text_container);
                                            if (actionLayout != null) {
                                                id = R.id.action_text;
                                                TextView actionView = (TextView) ViewBindings.findChildViewById(view, R.id.action_text);
                                                if (actionView != null) {
                                                    id = R.id.footer;
                                                    RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.footer);
                                                    if (footerLayout != null) {
                                                        // The root is cast to FrameLayout only here, after
                                                        // all twelve children are found.
                                                        return new IncomingInviteItemTabletLandBinding((FrameLayout) view, imageView, containerLayout, iconView, titleView, subtitleView, buttonsLayout, dateView, detailsView, progressBar, actionLayout, actionView, footerLayout);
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
        // id holds the last value assigned, which is the first missing child. For example, if
        // subtitle is absent, id was set to subtitle just before its lookup and no later
        // assignment ran.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the caller receives a detached root.
     */
    public static IncomingInviteItemTabletLandBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated with attachToRoot false so that bind sees the layout's root rather
     * than viewGroup. It is then added to viewGroup only when attachToParent is true, which
     * requires viewGroup to be non-null.
     */
    public static IncomingInviteItemTabletLandBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.incoming_invite_item_tablet_land, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
