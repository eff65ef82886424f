/*
 * Shows a sidebar row with an avatar, two buttons whose clicks go to a SocialListener, and a small
 * network badge. The avatar is taken from the shared BitmapCache when a bitmap is there. Otherwise
 * the avatar view is left as it is. The badge is picked from the stored user e-mail's text after
 * '@': exactly "vk", "ok" or "fb" selects an icon and background pair, and anything else hides the
 * badge. The item is built with enabled set to false and reports itself as neither clickable nor
 * swipeable. Listeners and the badge are set again on every bind.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.ViewHolderBinder;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.BitmapCache;

public class SidebarSocialItem extends SidebarBaseAdapter {

    /**
     * May be null, and then both buttons do nothing when tapped.
     */
    private final SocialListener listener;
    /**
     * Drawable ids for each network's badge, paired into ButtonStyle2 objects by the style methods
     * below.
     */
    private final int vkIconRes = R.drawable.vk_icon;
    private final int vkBackgroundRes = R.drawable.vk_icon_background;
    private final int fbIconRes = R.drawable.fb_icon;
    private final int fbBackgroundRes = R.drawable.fb_icon_background;
    private final int okIconRes = R.drawable.ok_icon;
    private final int okBackgroundRes = R.drawable.ok_icon_background;

    public interface SocialListener {
        void onPrimaryClick();
        void onSecondaryClick();
    }

    public SidebarSocialItem(SocialListener listener) {
        this.listener = listener;
        // enabled is a base-class field that this item turns off when it is created.
        this.enabled = false;
    }

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderBinder.ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_item_social, parent, false);
                return new SocialViewHolder(convertView);
            }
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isSelected) {
        SocialViewHolder viewHolder = (SocialViewHolder) holder;
        // Set again on every bind, replacing whatever listener a recycled holder carried.
        viewHolder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick();
                }
            }
        });

        // Returning true consumes the long press, so no ordinary click follows it.
        viewHolder.primaryButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewUtils2.showToastNearView(v, R.string.content_description_upgrade_link);
                return true;
            }
        });

        viewHolder.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick();
                }
            }
        });

        viewHolder.secondaryButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewUtils2.showToastNearView(v, R.string.content_description_upgrade_link2);
                return true;
            }
        });
        // A null bitmap leaves the avatar view untouched.
        Bitmap bitmap = BitmapCache.getInstance().getDrawableBitmap();
        if (bitmap != null) {
            viewHolder.avatar.setImageBitmap(bitmap);
        }
        bindSocialIcon(viewHolder);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }


    /**
     * Pairs an icon drawable id with a background drawable id for the badge.
     */
    private class ButtonStyle2 {
        int iconRes;
        int backgroundRes;

        ButtonStyle2(int iconRes, int backgroundRes) {
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
        }
    }

    private ButtonStyle2 fbStyle() {
        return new ButtonStyle2(fbIconRes, fbBackgroundRes);
    }

    private ButtonStyle2 okStyle() {
        return new ButtonStyle2(okIconRes, okBackgroundRes);
    }

    private ButtonStyle2 vkStyle() {
        return new ButtonStyle2(vkIconRes, vkBackgroundRes);
    }


    /**
     * INVISIBLE keeps the badge's space in the layout, so the row does not shift when no network
     * matches.
     */
    private void hideSocialIcon(SocialViewHolder holder) {
        holder.socialIcon.setVisibility(View.INVISIBLE);
    }

    // Picks the social network badge from the domain part of the user's e-mail
    private void bindSocialIcon(SocialViewHolder holder) {
        String email = Preferences.getInstance().getUserEmail();
        // With no stored e-mail, the badge is hidden and no split is tried.
        if (email == null) {
            hideSocialIcon(holder);
            return;
        }
        // Stays empty unless the e-mail splits into exactly two parts.
        String mailDame = "";
        String[] parts = email.split("@");
        if (parts.length == 2) {
            mailDame = parts[1];
        }
        ButtonStyle2 buttonStyle2 = null;
        // A String switch compares with equals, so matching is exact and case-sensitive, and "VK"
        // hides the badge.
        switch (mailDame) {
            case "vk":
                buttonStyle2 = vkStyle();
                break;
            case "ok":
                buttonStyle2 = okStyle();
                break;
            case "fb":
                buttonStyle2 = fbStyle();
                break;
        }
        if (buttonStyle2 == null) {
            hideSocialIcon(holder);
            return;
        }
        applyStyle(holder, buttonStyle2);
    }


    private void applyStyle(SocialViewHolder holder, ButtonStyle2 buttonStyle) {
        // Drawables are resolved with the badge's own context, so they use that view's theme.
        Context context = holder.socialIcon.getContext();
        holder.socialIcon.setImageDrawable(ContextCompat.getDrawable(context, buttonStyle.iconRes));
        holder.socialIcon.setBackground(ContextCompat.getDrawable(context, buttonStyle.backgroundRes));
        // Made visible last, which undoes a hide from an earlier bind of the same recycled holder.
        holder.socialIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the avatar, both buttons and the badge once per inflated view.
     */
    public static class SocialViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        ImageView socialIcon;
        View primaryButton;
        View secondaryButton;

        public SocialViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) ViewUtils2.findView(itemView, R.id.avatar);
            primaryButton = ViewUtils2.findView(itemView, R.id.primary_button);
            secondaryButton = ViewUtils2.findView(itemView, R.id.secondary_button);
            socialIcon = (ImageView) ViewUtils2.findView(itemView, R.id.social_badge);
        }

    }

}
