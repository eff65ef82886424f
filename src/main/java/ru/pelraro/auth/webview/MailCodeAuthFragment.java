/*
 * Web step of sign-in by mail code: it opens the URL given in the fragment arguments with the
 * user's login appended as the email query parameter. Each page lifecycle hook of
 * BaseSecondStepAuthFragment is forwarded to super and then reported to analytics, tagged with the
 * extra_from argument. The action bar title is set when the view is created and replaced by the
 * add-email title when it is destroyed. Only explicit navigation goes back through the web
 * history; the system back press is left to the activity.
 */
package ru.pelraro.auth.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import auth.sdk.res.R;

import ru.pelraro.auth.AuthAnalytics;
import ru.pelraro.auth.AuthTracker;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "MailCodeAuthFragment")
public class MailCodeAuthFragment extends BaseSecondStepAuthFragment {
    private AuthAnalytics getAnalytics() {
        return AuthTracker.getAnalytics(getContext());
    }

    private String getSource() {
        // Returns null when the arguments carry no extra_from; analytics then receive null as the
        // source.
        return getArguments().getString("extra_from");
    }

    @Override
    protected String buildUrl() {
        // The extra_url argument must be present; any query it already has is kept and email is
        // added after it, encoded by Uri.Builder.
        return Uri.parse(getArguments().getString("extra_url"))
                .buildUpon()
                .appendQueryParameter("email", getLogin())
                .build().toString();
    }

    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        getAnalytics().codeAuthPageStarted(getSource());
    }

    @Override
    protected void onUrlLoaded(Uri uri) {
        super.onUrlLoaded(uri);
        getAnalytics().codeAuthUrlLoaded(getSource());
    }

    @Override
    protected void onPageFinished() {
        super.onPageFinished();
        getAnalytics().codeAuthPageFinished(getSource());
    }

    @Override
    protected void onLoadFinished() {
        // Nothing to do on this screen
    }

    @Override
    protected void onPageProgress(int progress) {
        super.onPageProgress(progress);
        getAnalytics().codeAuthPageProgress(getSource());
    }

    @Override
    protected void onPageError(int errorCode) {
        super.onPageError(errorCode);
        getAnalytics().codeAuthPageError(getSource());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super so the title is in place while the layout is inflated.
        setActionBarTitle(R.string.code_auth_webview_title);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Restores the title of the previous screen when this view goes away.
        setActionBarTitle(R.string.add_your_email);
        super.onDestroyView();
    }

    private void setActionBarTitle(int titleId){
        FragmentActivity activity = getActivity();
        // Does nothing when the activity is not an AppCompatActivity or has no support action bar.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getString(titleId));
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Unlike the base class, the back press is never consumed here, so the activity handles it
        // even if the page has history.
        return false;
    }

    @Override
    public boolean onNavigateBack() {
        // Toolbar or host navigation still steps back through the web pages and reports false once
        // none are left.
        return goBackInWebView();
    }
}
