/*
 * Base for dialog fragments that are bound to a presenter and report their outcome back to whoever
 * opened them. onCreate restores the request code and caller extras, then asks PresenterInjector
 * to link a presenter, which arrives through setPresenter; onSaveInstanceState stores the id used
 * for that link. Lifecycle callbacks forward to the presenter, and onDestroy either destroys it
 * after a real dismissal or only disconnects it so a recreated dialog can reattach. Confirm,
 * cancel, link-click and dismiss results all search for a receiver in the same order: target
 * fragment, then parent fragment, then the activity. A receiver that implements
 * DialogResultListener gets a listener callback, and a fragment that does not is sent
 * onActivityResult.
 */
package ru.pelraro.cloud.ui.dialogs.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.ui.base.PresenterInjector;
import ru.pelraro.cloud.ui.base.ViewConfig;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;

import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class BasePresenterDialogFragment<P extends Presenter> extends DialogFragment implements MvpView<P>  {
    /**
     * These are Bundle keys shared by onCreate and onSaveInstanceState. EXTRAS and REQUEST_CODE
     * are also read from the fragment arguments, so callers that build those arguments must use
     * the same strings.
     */
    private final static String EXTRAS = "BaseFragmentDialogE001";
    private final static String PRESENTER_ID = "BaseFragmentDialogB001";
    private final static String REQUEST_CODE = "arg05";
    private static final String THEME_ID = "THEME_ID";
    /**
     * This is caller data echoed back with results. It is null when neither the arguments nor the
     * saved state carried it.
     */
    protected Bundle extras;
    /**
     * This is -100 when no code was found in saved state, in the arguments or in a positive target
     * request code.
     */
    protected int requestCode;

    protected P presenter;
    /**
     * onDismiss sets this flag, and onDestroy reads it to decide whether the presenter is
     * destroyed or kept.
     */
    protected boolean dismissing;
    /**
     * This is -1 until onCreate reads THEME_ID. A missing key gives 0, and getTheme treats any
     * value not above 0 as unset.
     */
    private int themeId = -1;
    /**
     * This flag makes onPresenterReady run once per fragment instance, even when setPresenter is
     * called again.
     */
    private boolean initialized;
    /**
     * These are window size overrides applied in onResume. A null value keeps the dialog's own
     * size in that dimension.
     */
    @Nullable
    private Integer width;
    @Nullable
    private Integer height;

    /**
     * This holds the last permission result until onResume replays it. A second result that
     * arrives before the resume replaces the first.
     */
    @Deprecated
    private ViewConfig pendingPermissionResult = null;

    /**
     * onDismiss reports this code. It stays RESULT_FIRST_USER unless finishWithResult sets another
     * one.
     */
    private int resultCode = Activity.RESULT_FIRST_USER;
    private Bundle resultData = Bundle.EMPTY;

    /**
     * Subclasses return true to stop onDismiss from notifying any receiver.
     */
    protected boolean skipDismissResult() {
        return false;
    }

    /**
     * onResume calls this with a permission result saved earlier and ignores the returned value.
     */
    @Deprecated
    public boolean onPermissionResult(final int resId, final String[] labels, final int[] values) {
        return false;
    }

    protected void notifyCancelled() {
        notifyCancelledWith(requestCode, extras);
    }

    /**
     * The receiver is resolved as target, then parent, then activity. A listener gets
     * onDialogCancelled with the given code and data.
     */
    protected void notifyCancelledWith(int requestCode, Bundle data) {
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }

        if (fragment == null) {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof DialogResultListener) {
                ((DialogResultListener) activity).onDialogCancelled(requestCode, data);
            }
        } else if (fragment instanceof DialogResultListener) {
            ((DialogResultListener) fragment).onDialogCancelled(requestCode, data);
        } else {
            // A target fragment that is not a listener gets RESULT_CANCELED, with data copied into
            // a new Intent.
            if (getTargetFragment() != null) {
                final Intent data1 = new Intent();
                if (data != null) {
                    data1.putExtras(data);
                }
                getTargetFragment().onActivityResult(requestCode, Activity.RESULT_CANCELED, data1);
            }
        }
    }

    protected void notifyCancelledWithData(Bundle data) {
        notifyCancelledWith(requestCode, data);
    }

    protected void notifyConfirmed() {
        notifyConfirmedWith(requestCode, extras);
    }

    /**
     * This uses the same receiver search as notifyCancelledWith. A fragment that is not a listener
     * gets RESULT_OK in an Intent holding a copy of data, and null data gives an Intent with no
     * extras.
     */
    protected void notifyConfirmedWith(int requestCode, Bundle data) {
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }
        if (fragment == null) {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof DialogResultListener) {
                ((DialogResultListener) activity).onDialogConfirmed(requestCode, data);
            }
        } else if (fragment instanceof DialogResultListener) {
            ((DialogResultListener) fragment).onDialogConfirmed(requestCode, data);
        } else {
            final Intent res = new Intent();
            if (data != null) {
                res.putExtras(data);
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, res);
        }
    }

    protected void notifyConfirmedWithData(Bundle data) {
        notifyConfirmedWith(requestCode, data);
    }

    /**
     * The link spans built in setHtmlMessage use this static entry point to reach this fragment's
     * private deliverResultText.
     */
    static void deliverLink(BasePresenterDialogFragment dialogFragment, final String link) {
        dialogFragment.deliverResultText(link);
    }

    /**
     * The HTML text becomes a message view whose links report back to this dialog instead of being
     * handled by URLSpan.
     */
    protected void setHtmlMessage(AlertDialogApi.AlertDialogBuilder builder, String message) {

        // Html.fromHtml folds plain newlines into spaces, so each newline is first turned into a
        // break tag. For example, "a\nb" becomes "a<BR/>b".
        message = message.replaceAll("\n", "<BR/>");
        SpannableStringBuilder ssb
                = new SpannableStringBuilder(Html.fromHtml(
                message));
        int length = ssb.length();

        URLSpan[] oldSpans = ssb.getSpans(0, length, URLSpan.class);
        // Each URLSpan is swapped for a ClickableSpan over the same range, so a click passes that
        // span's URL to deliverLink.
        for (URLSpan span : oldSpans) {
            ClickableSpan newSpan = new ClickableSpan() {

                public void onClick(View view) {
                    deliverLink(BasePresenterDialogFragment.this, span.getURL());
                }

                // This skips super, so ClickableSpan's default link color and underline are not
                // applied. getResources needs the fragment to be attached, which is why isAdded is
                // checked first.
                @Override
                public void updateDrawState(TextPaint ds) {
                    if (isAdded()) {
                        ds.setColor(getResources().getColor(R.color.text_info_selector));
                    }
                }


            };
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            ssb.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Removing the URLSpan stops LinkMovementMethod from finding it as a second clickable
            // span on the same text.
            ssb.removeSpan(span);
        }
        View messageView =  LayoutInflater.from(builder.getContext()).inflate(R.layout.ssl_dialog_message_element, null);
        TextView messageTextView = (TextView) messageView.findViewById(R.id.message_text_view);
        messageTextView.setText(ssb);
        // LinkMovementMethod is what makes the clickable spans respond to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setClickable(true);
        builder.setEmbeddedView(messageView);

    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * A clicked link goes to the receiver found as in notifyConfirmedWith. A listener gets the
     * link text along with extras. A plain fragment gets RESULT_OK with only extras in the Intent,
     * without the link text.
     */
    private void deliverResultText(String text) {
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }
        if (fragment == null) {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof DialogResultListener) {
                ((DialogResultListener) activity).onDialogUrlClick(requestCode, extras, text);
            }
        } else if (fragment instanceof DialogResultListener) {
            ((DialogResultListener) fragment).onDialogUrlClick(requestCode, extras, text);
        } else {
            // Передай с обратно в target-frafgment
            final Intent data = new Intent();
            if (extras != null) {
                data.putExtras(extras);
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        }
    }


    /**
     * These helpers return Bundle.EMPTY in place of null, so onDismiss can always pass their
     * result to putExtras.
     */
    private Bundle getExtrasOrEmpty() {
        return extras != null ? extras : Bundle.EMPTY;
    }

    private Bundle getResultDataOrEmpty() {
        return resultData != null ? resultData : Bundle.EMPTY;
    }

    private int getResultCode() {
        return resultCode;
    }

    /**
     * The fragment is created by reflection, so its class needs a public no-argument constructor,
     * and any failure is rethrown as Fragment.InstantiationException. The class loader is set on
     * args so that parcelable values inside unpack with the fragment's own classes.
     */
    public static <T extends Fragment> T createFragment(Class<T> fragmentClass, Bundle args) {
        try {
            final T fragment = fragmentClass.newInstance();

            if (args != null) {
                args.setClassLoader(fragmentClass.getClassLoader());
                fragment.setArguments(args);
            }
            return fragment;
        } catch (Exception e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + fragmentClass
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);
        }
    }

    /**
     * This records the outcome that onDismiss reports, then dismisses. data may be null, which
     * onDismiss treats as empty. The listener path in onDismiss gets resultCode together with
     * extras, while resultData reaches only a non-listener fragment, through the Intent.
     */
    public void finishWithResult(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
        dismiss();
    }

    protected AlertDialogApi.AlertDialogBuilder createBuilder() {
        return new MessageDialogBuilder(getActivity());
    }

    /**
     * Because this goes through getTheme, the THEME_ID argument applies whenever it is positive.
     */
    protected AlertDialogApi.AlertDialogBuilder createBuilderWithTheme() {

        return new MessageDialogBuilder(getActivity(), getTheme());
    }


    @Override
    public int getTheme() {
        return themeId > 0 ? themeId : R.style.AlertDialogTheme;
    }

    /**
     * The new presenter is always stored, but onPresenterReady is called only on the first call
     * for this instance.
     */
    @Override
    public final void setPresenter(P presenter) {
        this.presenter = presenter;
        if(!initialized) {
            onPresenterReady(presenter);
            initialized = true;
        }
    }

    /**
     * This is a hook for subclasses, run once from setPresenter.
     */
    public void onPresenterReady(P presenter) {}

    /**
     * The dialog framework also calls onDismiss after a cancel, so receivers get onDialogCancelled
     * followed by onDialogDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancelled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments, so a recreated dialog keeps its request code. On a
        // fresh start the code comes from the arguments, then from a positive target request code,
        // and otherwise is -100. For example, no REQUEST_CODE argument and a target code of 7
        // gives 7.
        Bundle input = getArguments();
        // This stays -1 on a fresh start. After recreation it is the value saved in
        // onSaveInstanceState, or 0 if no presenter was saved.
        long presenterId = -1;

        if (input != null) {
            themeId =  input.getInt(THEME_ID);
        }

        if (savedInstanceState != null) {
            extras = savedInstanceState.getBundle(EXTRAS);
            requestCode = savedInstanceState.getInt(REQUEST_CODE, -100);

            // Written with putLong, so it is read back as a long.
            presenterId = savedInstanceState.getLong(PRESENTER_ID);
        } else if (input != null){
            extras = input.getBundle(EXTRAS);
            if (input.containsKey(REQUEST_CODE)) {
                requestCode = input.getInt(REQUEST_CODE, -100);
            } else if (getTargetRequestCode() > 0) {
                requestCode = getTargetRequestCode();
            } else {
                requestCode = -100;
            }
        } else {
            requestCode = -100;
        }
        PresenterInjector.getInstance().linkViewToPresenter(presenterId, this);
    }


    @Override
    public void onResume() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onResume");

        // The size overrides are written into the window's layout params before super.onResume.
        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        if (width != null) {
            params.width = width;
        }
        if (height != null) {
            params.height = height;
        }
        getDialog().getWindow().setAttributes(params);

        super.onResume();
        if (presenter != null) {
            presenter.deactivate();
            presenter.resumeUpdate();
        }

        // The pending result is read into a local and cleared in finally, so a replayed result
        // runs at most once, even when onPermissionResult throws.
        final ViewConfig pending = pendingPermissionResult;
        if (pending == null) {
            return;
        }

        try {
            onPermissionResult(pending.resId, pending.labels, pending.values);
        } finally {
            pendingPermissionResult = null;
        }
    }

    @Override
    public void onPause() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onPause");
        super.onPause();
        // pauseUpdate is told whether the activity is being recreated for a configuration change.
        boolean changingConfigurations = false;

        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            changingConfigurations = true;
        }
        if(presenter != null) {
            presenter.activate();
            presenter.pauseUpdate(changingConfigurations);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStop2();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStart2();
        }
    }

    @Override
    public void onDestroy() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onDestroy start");
        super.onDestroy();
        // Only onDismiss sets dismissing. A destroy without a dismissal, such as a configuration
        // change, keeps the presenter and only disconnects it, leaving it available for relinking
        // through the id saved in onSaveInstanceState.
        if (dismissing) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onDestroy will be dismissing. Destroy presenter");
            PresenterInjector.getInstance().destroyPresenter(presenter);
            presenter = null;
        } else if (presenter != null){
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onDestroy will restoring. Store presenter");
            presenter.disconnectFromView();
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onDestroy stopped");
    }

    public Integer getWidth() {
        return width;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is set before the skip check, so onDestroy still destroys the presenter when
        // the result is suppressed.
        dismissing = true;
        if (skipDismissResult()) {
            return;
        }
        //        Когда диалог закрылся
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }


        // A listener gets resultCode together with extras. A plain fragment gets an Intent holding
        // resultData and then extras, so an extras key overwrites a result key with the same name;
        // if both hold "id", the extras value is kept.
        if (fragment == null) {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof DialogResultListener) {
                ((DialogResultListener) activity).onDialogDismiss(requestCode, resultCode, extras);
            }
        } else if (fragment instanceof DialogResultListener) {
            ((DialogResultListener) fragment).onDialogDismiss(requestCode, resultCode, extras);
        } else {
            // TODO: Возможно тут не удачное решение
            Fragment dispatched = getTargetFragment();
            if (dispatched == null) {
                dispatched = getParentFragment();
            }
            // Передай с обратно в target-frafgment
            if (dispatched != null) {
                final Intent data = new Intent();
                data.putExtras(getResultDataOrEmpty());
                data.putExtras(getExtrasOrEmpty());
                dispatched.onActivityResult(requestCode, getResultCode(), data);
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // extras is written only when present, which is why onCreate can read it back as null.
        if (extras != null) {
            savedInstanceState.putBundle(EXTRAS, extras);
        }
        savedInstanceState.putInt(REQUEST_CODE, requestCode);
        if (presenter != null) {
            // The presenter's getInterval value is saved under PRESENTER_ID, and onCreate passes
            // it back to PresenterInjector.
            savedInstanceState.putLong(PRESENTER_ID, presenter.getInterval());
        }
    }



    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This method is final, so subclasses handle permissions through onPermissionResult, which
        // runs later in onResume rather than here.
        pendingPermissionResult = new ViewConfig(requestCode, permissions, grantResults);
    }


}
