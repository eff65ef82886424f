/*
 * Dialog base that reports confirm, cancel and neutral outcomes to the fragment or activity that
 * opened it, adding a copy of the DATA_EXTRA argument bundle to every result. Subclasses call the
 * confirm and cancel helpers, and onCancel reports a system cancel. All of them go through
 * deliverResult, which picks the receiver and maps the result code to a DialogResultListener
 * callback or to onActivityResult.
 */
package ru.pelraro.cloud.ui.dialogs.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.dialogs.DialogResultListener;

/**
 * Служит оберткой для всех диалогов с возвратом результата в <code>targetFragment</code>
 */
public class CallbackDialogFragment extends DialogFragment {
    private Bundle extraData;

    /**
     * The second bundle is put into the first, so its keys win. For example, {a=1} merged with
     * {a=2} gives {a=2}. When one side is null, the other is returned as it is.
     */
    private Bundle mergeBundles(Bundle old, Bundle extraData) {
        if (old != null && extraData != null) {
            old.putAll(extraData);
            return old;
        } else if(old != null) {
            return old;
        }
        return extraData;
    }

    private void deliverResult(int resultCode, Bundle data) {
        int requestCode = getTargetRequestCode();
        // A zero target request code stops delivery to every receiver, including a parent fragment
        // and the activity.
        if (requestCode == 0) {
            return;
        }
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }
        // The caller's data is merged into a copy of extraData, so keys from one delivery do not
        // carry into later ones.
        data = mergeBundles(this.extraData != null ? new Bundle(this.extraData) : null, data);
        if (fragment instanceof DialogResultListener) {
            dispatchResult(requestCode, resultCode, (DialogResultListener) fragment, data);
        } else if (fragment != null){
            // A null Intent is passed when the merge leaves no data.
            Intent res = null;
            if (data != null) {
                res = new Intent();
                res.putExtras(data);
            }
            fragment.onActivityResult(requestCode, resultCode, res);
        } else if (getActivity() instanceof DialogResultListener) {
            dispatchResult(requestCode, resultCode, (DialogResultListener)getActivity(), data);
        }
    }

    private void dispatchResult(int requestCode, int resultCode, DialogResultListener fragment, Bundle data) {
        // Only these three codes reach a callback; any other code is dropped.
        switch (resultCode) {
            case Activity.RESULT_OK:
                fragment.onDialogConfirmed(requestCode, data);
                break;
            case Activity.RESULT_CANCELED:
                fragment.onDialogCancelled(requestCode, data);
                break;
            case Activity.RESULT_FIRST_USER:
                fragment.onDialogNeutral(requestCode, data, "");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            extraData = getArguments().getBundle("DATA_EXTRA");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        deliverResult(Activity.RESULT_CANCELED, null);
    }

    /**
     * These helpers only deliver the result; they do not dismiss the dialog.
     */
    protected void cancel(DialogInterface dialog) {
        cancelWithData(dialog, null);
    }

    protected void cancelWithData(DialogInterface dialog, Bundle data) {
        deliverResult(Activity.RESULT_CANCELED, data);
    }

    protected void confirm(DialogInterface dialog) {
        confirmWithData(dialog, null);
    }

    protected void confirmWithData(DialogInterface dialog, Bundle data) {
        deliverResult(Activity.RESULT_OK, data);
    }

}
