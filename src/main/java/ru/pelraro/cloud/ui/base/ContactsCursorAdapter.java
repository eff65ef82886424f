/*
 * Binds rows of a contacts cursor into RecyclerView items. Each row's fullname and email columns
 * fill a ContactViewHolder, and the avatar view is recorded under the email in imageViews before
 * being passed to showImage. Clicks reach one shared listener through tags set on the row view.
 * The row whose email matches the stored user email gets a fixed string resource as its name.
 * setEnabled flips one flag that isEnabled reports for every position.
 */
package ru.pelraro.cloud.ui.base;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import auth.AuthResultLauncher;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.CursorAdapterBase;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class ContactsCursorAdapter extends CursorAdapterBase {

    protected View.OnClickListener clickListener;
    protected boolean enabled = true;

    public ContactsCursorAdapter(
            Context context, Cursor c, UserAgentProvider userAgentProvider, DirsProvider dirsProvider) {
        super(context, c, userAgentProvider, dirsProvider);
    }

    protected int getLayoutId() {
        return 2131624326;
    }

    @Override
    protected int getViewType() {
        // One row kind; a sectioned BaseRecyclerAdapter adds its section to types under SECTION_KEY_VIEW_TYPE_SHIFT.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder, matching the single type returned by
        // getViewType.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor, int position) {
        String fullName = cursor.getString(cursor.getColumnIndex("fullname"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        // Rows show the display form of the email, while the raw email serves as the imageViews
        // key and for the own-account comparison.
        String aliasEmail = AuthResultLauncher.toDisplayEmail(email);
        // Same column as fullName; falls back to the display email for the avatar when null or empty.
        String aliasName = cursor.getString(cursor.getColumnIndex("fullname"));
        ContactViewHolder holder = (ContactViewHolder) viewHolder;

        holder.bindItem(cursor, position, clickListener);

        ImageView view = holder.avatar;
        // Keyed by the raw email; the weak reference does not keep the avatar view alive on its
        // own.
        imageViews.put(email, new WeakReference<>(view));
        showImage(email, aliasName == null || aliasName.length() == 0 ? aliasEmail : aliasName, view);
        // A non-empty full name takes the first line and the display email the second; otherwise
        // the display email becomes the name and the second line is hidden.
        if (fullName != null && fullName.length() > 0) {
            holder.nameView.setText(fullName);
            holder.emailView.setText(aliasEmail);
            holder.emailView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setText(aliasEmail);
            holder.emailView.setVisibility(View.GONE);
        }
        // Checked last, so for the user's own row it overrides whichever branch ran above; the
        // email column must not be null here.
        if (email.equalsIgnoreCase(Preferences.getInstance().getUserEmail())) {
            holder.nameView.setText(2132085733);
            holder.emailView.setText(aliasEmail);
            holder.emailView.setVisibility(View.VISIBLE);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Cursor runFilterQuery(CharSequence constraint) {
        return null;
    }

    public ContactsCursorAdapter setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatar;
        public final TextView nameView;
        public final TextView emailView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.view_single_text);
            emailView = itemView.findViewById(R.id.view_single_text_2);
        }

        public void bindItem(Cursor cursor, int position, View.OnClickListener listener) {
            // With no listener nothing is set, so tags and a click handler from an earlier bind of
            // this recycled holder stay in place.
            if (listener == null) return;
            // The click listener receives only the view, so the cursor and the adapter position
            // travel as tags on itemView.
            itemView.setTag(R.id.userId, cursor);
            itemView.setTag(R.id.userPosition, position);
            itemView.setOnClickListener(listener);
        }
    }
}
