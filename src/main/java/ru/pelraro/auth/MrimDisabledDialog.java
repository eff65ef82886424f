/*
 * Builds a dialog telling the user a login is disabled, with the login highlighted in its message
 * and a positive unblock button. Pressing the button opens a URL built from the encoded login and
 * the current locale in a viewing activity. It then records an Unblock action to analytics unless
 * the context opts out of analytics.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.analytics.AnalyticsDisabledContext;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.resources.R;
import ru.pelraro.uikit.dialog.CommonDialog;
import ru.pelraro.uikit.view.FontTextView;

public class MrimDisabledDialog {

    public static CommonDialog newInstance(Context context, String login) {
        // The view is set first, and the button text and listener are written straight into
        // builder.params before create() is called.
        final CommonDialog.Builder builder = new CommonDialog.Builder(context).configure().setView(getView(context, login));
        final String buttonLabel = context.getString(R.string.unblock);
        PositiveButtonListener listener = new PositiveButtonListener(context, login);
        builder.params.positiveButtonText = buttonLabel;
        builder.params.positiveButtonListener = listener;
        return builder.create();
    }

    private static View getView(Context context, String login) {
        View view = LayoutInflater.from(context).inflate(R.layout.mrim_disabled_dialog, null);
        FontTextView msg = (FontTextView) view.findViewById(R.id.blocking_label);
        msg.setUseMultilineHeightComputing(true);
        msg.setText(getLabel(context, login));
        return view;
    }

    private static Spannable getLabel(Context context, String login) {
        String text = context.getString(R.string.mrim_disabled_label, login);
        final Spannable spannable = new SpannableString(text);
        // The login is expected inside the formatted label; its first occurrence is coloured, e.g.
        // a login at index 10 with length 5 colours characters 10 to 14.
        final int indexOfAccount = text.indexOf(login);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary_inverse)), indexOfAccount, indexOfAccount + login.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    static class PositiveButtonListener implements DialogInterface.OnClickListener {
        private final Context mContext;
        private final String mLogin;

        private PositiveButtonListener(Context context, String login) {
            mContext = context;
            mLogin = login;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The URL template is filled with the URI-encoded login and the locale's string form,
            // such as en_US.
            String url = mContext.getString(R.string.mrim_disabled_url, Uri.encode(mLogin), String.valueOf(mContext.getResources().getConfiguration().locale));
            // An empty URL skips opening an activity, but the Unblock action is still tracked
            // below.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            }
            Context context = getContext();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("Action", "Unblock");
            // Contexts marked AnalyticsDisabledContext suppress tracking; the tracked map holds
            // only the Action entry.
            if(!(context instanceof AnalyticsDisabledContext)) {
                AnalyticsTracker.getInstance(context).track(params);
            }
        }

        private Context getContext() {
            return mContext;
        }
    }
}
