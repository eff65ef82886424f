/*
 * Base for dialogs that are driven by a presenter and report their outcome to a caller. onCreate
 * restores the request code and data bundle from saved state, or else from the arguments. It then
 * asks PresenterRegistry to attach a presenter, passing the saved id or -1. The lifecycle
 * callbacks forward start, resume, pause and stop to that presenter. Results go to the target
 * fragment, else the parent fragment, else the activity, either as DialogResultListener callbacks
 * or, for a plain fragment, through onActivityResult. dismissWithResult stores a code and bundle
 * for onDismiss to send, and a permission result is held until the next onResume handles it.
 */
package ru.pelraro.cloud.ui.dialogs.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.mvp.BasePresenter;
import ru.pelraro.cloud.ui.mvp.PresenterRegistry;
import ru.pelraro.cloud.ui.mvp.PermissionResult;
import ru.pelraro.cloud.ui.mvp.PresentingView;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;

public abstract class BaseFragmentDialog<P extends BasePresenter> extends DialogFragment implements PresentingView<P> {
    private static final String keyShowDialog                 = "arg05";
    private static final String kPresenterId                  = "BaseFragmentDialogB001";
    private static final String kData                         = "BaseFragmentDialogE001";

    /**
     * Request code sent with every result; -100 when neither saved state, arguments nor a positive
     * target request code supplies one.
     */
    protected int                    requestCode;
    protected Bundle                 data;
    /**
     * Set in onDismiss; onDestroy reads it to choose between releasing the presenter and keeping
     * it.
     */
    protected boolean                dismissed;

    /**
     * Read from the "THEME_ID" argument; any value of 0 or below, including the 0 returned when
     * the key is absent, makes getTheme fall back to the default alert theme.
     */
    private   int                    themeId                  = -1;
    protected P presenter;
    /**
     * A null width or height leaves the window's own layout value unchanged in onResume.
     */
    private   Integer                width;
    private   Integer                height;
    /**
     * Holds a permission result from onRequestPermissionsResult until the next onResume consumes
     * it.
     */
    private   PermissionResult       permissionResult         = null;
    /**
     * Code reported by onDismiss unless dismissWithResult replaced it first.
     */
    private int resultCode = 1;
    private Bundle resultData = Bundle.EMPTY;
    /**
     * Whether onPresenterReady has already been called for this view.
     */
    private boolean                  presenterAttached;

    private Bundle getDataOrEmpty() {
        return data == null ? Bundle.EMPTY : data;
    }

    private Bundle getResultDataOrEmpty() {
        return resultData == null ? Bundle.EMPTY : resultData;
    }

    private int getResultCode() {
        return resultCode;
    }

    public static <T extends Fragment> T newFragment(Class<T> type, Bundle aArgs) {
        // Class.newInstance needs a public no-argument constructor; any failure, including one
        // thrown by that constructor, is rethrown as Fragment.InstantiationException. Setting the
        // fragment class's loader on the arguments lets Parcelable values in them be read back
        // with the classes they need.
        try {
            //noinspection unchecked
            T f = (T) type.newInstance();
            if (aArgs != null) {
                aArgs.setClassLoader(type.getClassLoader());
                f.setArguments(aArgs);
            }
            return f;
        } catch (Exception e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + type + ": make sure class name exists, is public, and has an" + " empty constructor that is public", e);
        }
    }

    private void sendUrlResult(String url) {
        // URL click receivers are chosen in the same order as the other results.
        Fragment fragment = getTargetFragment();

        if (fragment == null) {
            fragment = getParentFragment();
        }
        // без фрагмента-получателя результат получает активити
        if (fragment == null) {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                if (activity instanceof DialogResultListener) {
                    ((DialogResultListener) activity).onDialogUrlClick(requestCode, data, url);
                }
            }
        } else {
            //может показать ошибку о том что показ URL не поддерживается ?
            if (fragment instanceof DialogResultListener) {
                ((DialogResultListener) fragment).onDialogUrlClick(requestCode, data, url);
            } else {
                // A plain fragment gets RESULT_OK with only the data bundle as extras; the clicked
                // URL itself is not put in the intent.
                final Intent intent = new Intent();
                if (null != data) {
                    intent.putExtras(data);
                }
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, intent);
            }
        }
    }

    /**
     * Creates an AlertBuilder for the current activity.
     *
     * @return AlertBuilder
     */
    protected AlertBuilder createAlertBuilder() {
        return new AlertBuilder(getActivity());
    }

    /**
     * Creates an AlertBuilder for the current activity with the dialog theme.
     *
     * @return AlertBuilder
     */
    protected AlertBuilder createThemedAlertBuilder() {
        return new AlertBuilder(getActivity(), getTheme());
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * Whether onDismiss should skip delivering the result.
     *
     * @return bool value
     */
    protected boolean isResultSuppressed() {
        return false;
    }

    /**
     * Response to a "Cancel" event
     */
    protected void onCancelled() {
        notifyCancelled(requestCode, data);
    }

    /**
     * Response to the event "Confirm"
     */
    protected void onPositive() {
        notifyPositive(requestCode, data);
    }

    protected void showHtmlMessage(AlertBuilder builder, String message) {

        SpannableStringBuilder str;

        // Html.fromHtml treats raw newlines as whitespace, so they are first turned into
        // line-break tags to keep the message's line layout.
        str = new SpannableStringBuilder(Html.fromHtml(message.replaceAll("\n", "<BR/>")));
        final int end = str.length();
        for (final URLSpan span : str.getSpans(0, end, URLSpan.class)) {
            // Each URLSpan is replaced by a ClickableSpan over the same range, so a tap reports
            // the URL through sendUrlResult instead of running the span's default open action.
            str.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    sendUrlResult(span.getURL());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // getResources needs the fragment to be attached, so once it is detached the
                    // link keeps the paint's current color.
                    if (isAdded()) {
                        ds.setColor(getResources().getColor(R.color.contrast_primary));
                    }
                }
            }, str.getSpanStart(span), str.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The original span is removed once its range has been copied, leaving only the
            // replacement to handle taps.
            str.removeSpan(span);
        }
        final LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.spanable_dialog, null);

        final TextView dialogMessage = (TextView) view.findViewById(R.id.dialogMessage);

        dialogMessage.setText(str);
        // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan.onClick.
        dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
        dialogMessage.setClickable(true);

        builder.setView(view);
    }

    /**
     * Set the presenter for current view; onPresenterReady is called only for the first one.
     *
     * @param presenter View presenter
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void setPresenter(P presenter) {
        this.presenter = presenter;
        // Later calls only swap the reference used by the lifecycle forwarding below.
        if (!presenterAttached) {
            onPresenterReady(presenter);
            presenterAttached = true;
        }
    }

    public boolean handlePermissions(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    /**
     * Response to a "Cancel" event
     *
     * @param data data
     */
    protected void onCancelWithData(Bundle data) {
        notifyCancelled(requestCode, data);
    }

    public void onPresenterReady(P presenter) {

    }

    /**
     * Response to the event "Confirm"
     *
     * @param data data
     */
    protected void onPositiveWithData(Bundle data) {
        notifyPositive(requestCode, data);
    }

    public void dismissWithResult(int resultCode, Bundle data) {
        // The values are stored before dismiss() so that onDismiss sends them.
        this.resultCode = resultCode;
        this.resultData = data;
        dismiss();
    }

    /**
     * Send the cancel result to the target fragment, the parent fragment or the activity.
     *
     * @param aRequestCode RequestCode
     * @param aData        Extras
     */
    protected void notifyCancelled(int aRequestCode, Bundle aData) {
        // Unlike notifyPositive, a missing receiver is an error here: with no target or parent
        // fragment, an absent activity, or one that is not a DialogResultListener, throws
        // IllegalStateException.
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }
        if (fragment == null) {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                if (!(activity instanceof DialogResultListener)) {
                    throw new IllegalStateException();
                }
                ((DialogResultListener) activity).onDialogCancel(aRequestCode, aData);
            } else {
                throw new IllegalStateException();
            }
        } else {
            // may seem need to display an error if the receiver does not support DialogResultListener
            if (fragment instanceof DialogResultListener) {
                ((DialogResultListener) fragment).onDialogCancel(aRequestCode, aData);
            } else {
                // Only a target fragment gets onActivityResult here; a parent fragment that is not
                // a listener receives nothing.
                if (getTargetFragment() != null) {
                    final Intent intent = new Intent();
                    if (null != aData) {
                        intent.putExtras(aData);
                    }
                    getTargetFragment().onActivityResult(aRequestCode, Activity.RESULT_CANCELED, intent);
                }
            }
        }
    }

    /**
     * Отправка результата подтверждения.
     *
     * @param fragment Идентификатор диалога для проверки
     */
    protected void notifyPositive(int fragment, Bundle data) {
        // The int parameter named fragment is forwarded as the request code. With no fragment and
        // no listener activity, the result is dropped without error.
        Fragment parentFragment = getTargetFragment();
        if (parentFragment == null) {
            parentFragment = getParentFragment();
        }
        if (parentFragment == null) {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                if (activity instanceof DialogResultListener) {
                    ((DialogResultListener) activity).onDialogPositive(fragment, data);
                }
            }
        } else {
            //возможно нужно показать ошибку о том, что принимающая сторона не поддерживает DialogResultListener
            if (parentFragment instanceof DialogResultListener) {
                ((DialogResultListener) parentFragment).onDialogPositive(fragment, data);
            } else {
                final Intent intent = new Intent();
                if (null != data) {
                    intent.putExtras(data);
                }
                parentFragment.onActivityResult(fragment, Activity.RESULT_OK, intent);
            }
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getTheme() {
        // Example: a "THEME_ID" of 0, or none at all, yields R.style.CloudUIKitAlertDialogTheme; a
        // positive id is returned as is.
        return themeId <= 0 ? R.style.CloudUIKitAlertDialogTheme : themeId;
    }

    @Override
    public void onCancel(DialogInterface aDialogInterface) {
        super.onCancel(aDialogInterface);
        onCancelled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if(args != null) {
            themeId = args.getInt("THEME_ID");
        }

        int presenterId;
        // Saved state takes precedence over arguments, so a recreated dialog keeps the request
        // code and data it had when saved.
        if (savedInstanceState != null) {
            data = savedInstanceState.getBundle(kData);
            requestCode = savedInstanceState.getInt(keyShowDialog, -100);
            // The id is saved with putLong in onSaveInstanceState, so it is read back as a long.
            presenterId = (int) savedInstanceState.getLong(kPresenterId);
        } else {
            if (args != null) {
                data = args.getBundle(kData);

                // On a fresh start the request code comes from the explicit argument first, then
                // from a positive target request code, then defaults to -100. E.g. no argument and
                // target code 5 give 5, while target code 0 gives -100.
                if (args.containsKey(keyShowDialog)) {
                    requestCode = args.getInt(keyShowDialog, -100);
                } else {
                    requestCode = getTargetRequestCode() > 0 ? getTargetRequestCode() : -100;
                }
            } else {
                requestCode = -100;
            }
            // A fresh dialog passes -1. A restored one passes the saved id, or 0 when no id was
            // saved, since getLong defaults to 0.
            presenterId = -1;
        }
        // attach a new or restored presenter to this view
        PresenterRegistry.getInstance().attachPresenter(presenterId, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After a dismissal the presenter is released from the registry. Otherwise it is only told
        // its view is gone, and its id, saved in onSaveInstanceState, is handed back to the
        // registry by the next onCreate.
        if (dismissed) {
            PresenterRegistry.getInstance().releasePresenter(presenter);
            presenter = null;
        } else {
            if (presenter != null) {
                presenter.onViewDestroyed();
            }
        }
    }

    /**
     * Delivers the dismiss result to the target fragment, the parent fragment or the activity.
     */
    @Override
    public void onDismiss(DialogInterface aDialog) {
        super.onDismiss(aDialog);
        // Set before the suppression check, so onDestroy still releases the presenter when no
        // result is sent.
        dismissed = true;

        if (isResultSuppressed()) {
            return;
        }

        // A listener receiver gets the request code, resultCode and the data bundle; resultData
        // reaches only a plain fragment, through the intent below.
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }
        if (fragment == null) {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                if (activity instanceof DialogResultListener) {
                    ((DialogResultListener) activity).onDialogDismiss(requestCode, resultCode, data);
                }
            }
        } else {
            //может показать ошибку о том что принимающая сторона не поддерживает DialogResultListener
            if (fragment instanceof DialogResultListener) {
                ((DialogResultListener) fragment).onDialogDismiss(requestCode, resultCode, data);
            } else {
                if (getTargetFragment() != null) {
                    fragment = getTargetFragment();
                } else {
                    fragment = getParentFragment();
                }
                if (fragment != null) {
                    final Intent intent = new Intent();
                    // Extras are copied in this order so data overrides resultData on a shared
                    // key; e.g. resultData {x=1} and data {x=2} give x=2.
                    intent.putExtras(getResultDataOrEmpty());
                    intent.putExtras(getDataOrEmpty());
                    fragment.onActivityResult(requestCode, getResultCode(), intent);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean rotation;
        // False when the fragment is detached; otherwise it reflects whether the activity is being
        // recreated for a configuration change.
        rotation = getActivity() != null && getActivity().isChangingConfigurations();
        if (presenter != null) {
            presenter.onPause();
            presenter.setChangingConfigurations(rotation);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only stored here; handlePermissions runs in the next onResume, after the presenter has
        // resumed.
        permissionResult = new PermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // getDialog() must be non-null here. The size is applied before super.onResume.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        if (width != null)
            params.width = width;
        if (height != null)
            params.height = height;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
            presenter.onPostResume();
        }

        if (this.permissionResult == null) {
            return;
        }

        try {
            handlePermissions(permissionResult.requestCode, permissionResult.permissions, permissionResult.grantResults);
        } finally {
            this.permissionResult = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (data != null) {
            outState.putBundle(kData, data);
        }
        outState.putInt(keyShowDialog, requestCode);
        // With no presenter no id is saved, and onCreate later reads 0.
        if (presenter != null) {
            outState.putLong(kPresenterId, presenter.getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
