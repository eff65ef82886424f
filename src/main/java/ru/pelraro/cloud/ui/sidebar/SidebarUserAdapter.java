/*
 * Shows the stored user name and the lower-cased stored email in a sidebar row, reading both from
 * Preferences on each bind. The row cannot be swiped but keeps the default clickable state, so
 * SidebarAdapter can select it.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.ViewHolderBinder;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.Preferences;

public class SidebarUserAdapter extends SidebarBaseAdapter {

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderBinder.ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                final View itemView = inflater.inflate(2131624879, parent, false);
                return new UserViewHolder(itemView);
            }
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean highlighted) {
        final UserViewHolder holder = (UserViewHolder) viewHolder;

        holder.nameView.setText(Preferences.getInstance().getUserName());
        String userCloudEmail = Preferences.getInstance().getUserEmail();
        // TextUtils.isEmpty is true for null as well as for an empty string, so toLowerCase below
        // is never called on null.
        if(TextUtils.isEmpty(userCloudEmail)){
            userCloudEmail = "";
        }
        holder.emailView.setText(userCloudEmail.toLowerCase());
    }

    /**
     * SidebarBaseAdapter allows swiping by default; this row opts out.
     */
    @Override
    public boolean isSwipeable() {
        return false;
    }

    /**
     * Finds the name and email views once per inflated row.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView emailView;

        public UserViewHolder(View view) {
            super(view);
            nameView = (TextView) ViewUtils2.findView(view, R.id.user_name);
            emailView = (TextView) ViewUtils2.findView(view, R.id.user_email);
        }
    }
}
