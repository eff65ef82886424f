/*
 * Turns a dialog's outcome into a callback to whoever asked for it. The click helpers and onCancel
 * all go through deliverResult. It merges the "DATA_EXTRA" bundle read in onCreate with the
 * caller's bundle, then picks a receiver: the target fragment, else the parent fragment, else the
 * activity. A listener receiver gets a typed callback through dispatchResult; a plain fragment
 * gets onActivityResult instead.
 */
package ru.pelraro.cloud.ui.dialogs.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.dialogs.DialogResultListener;

public class AbsFragmentDialog extends DialogFragment {
    @Nullable
    private Bundle extraData;

    /**
     * Keys from aBundle overwrite same-named keys in aToBundle; e.g. extra {a=1} and caller {a=2,
     * b=3} give {a=2, b=3}. Either side may be null, and when both are the result is null.
     */
    private Bundle mergeBundles(Bundle aToBundle, Bundle aBundle) {
        Bundle bundle = aToBundle == null ? aBundle : aToBundle;
        if(aToBundle != null && aBundle != null) {
            bundle.putAll(aBundle);
        }

        return bundle;
    }

    private void dispatchResult(int aRequestCode, int aResultCode, DialogResultListener aListener, @Nullable Bundle aData) {
        // Only these three codes map to callbacks; any other result code is dropped silently. The
        // neutral callback gets an empty string as its third argument.
        switch (aResultCode) {
            case Activity.RESULT_CANCELED:
                aListener.onDialogCancel(aRequestCode, aData);
                break;
            case Activity.RESULT_OK:
                aListener.onDialogPositive(aRequestCode, aData);
                break;
            case Activity.RESULT_FIRST_USER:
                aListener.onDialogNeutral(aRequestCode, aData, "");
                break;
        }
    }

    private void deliverResult(int aResultCode, @Nullable Bundle aData) {
        int requestCode = getTargetRequestCode();
        // A request code of 0 means none was set with the target, so nothing is delivered.
        if(requestCode == 0) {
            return;
        }

        Fragment fragment = getTargetFragment();
        if(fragment == null) {
            fragment = getParentFragment();
        }

        // The caller's data is merged into a copy of the extra bundle, so values from one result do
        // not carry into later deliveries from the same instance.
        Bundle data = mergeBundles(extraData != null ? new Bundle(extraData) : null, aData);
        if(fragment instanceof DialogResultListener) {
            dispatchResult(requestCode, aResultCode, (DialogResultListener) fragment, data);
        } else if(fragment != null) {
            // With no data the fragment receives a null Intent rather than an empty one.
            Intent intent = null;
            if(data != null) {
                intent = new Intent();
                intent.putExtras(data);
            }

            fragment.onActivityResult(requestCode, aResultCode, intent);
        } else if(getActivity() instanceof DialogResultListener){
            dispatchResult(requestCode, aResultCode, (DialogResultListener) getActivity(), data);
        }
    }

    protected void onNegativeClick(DialogInterface aDialogInterface) {
        onNegativeClick(aDialogInterface, null);
    }

    protected void onNegativeClick(DialogInterface aDialogInterface, @Nullable Bundle aData) {
        deliverResult(Activity.RESULT_CANCELED, aData);
    }

    protected void onPositiveClick(DialogInterface aDialogInterface) {
        onPositiveClick(aDialogInterface, null);
    }

    protected void onPositiveClick(DialogInterface aDialogInterface, @Nullable Bundle aData) {
        deliverResult(Activity.RESULT_OK, aData);
    }

    @Override
    public void onCancel(DialogInterface aDialogInterface) {
        super.onCancel(aDialogInterface);

        // A cancel reports the same code as the negative button, with only the extra bundle as
        // data.
        deliverResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onCreate(Bundle aBundle) {
        super.onCreate(aBundle);

        if(getArguments() != null) {
            extraData = getArguments().getBundle("DATA_EXTRA");
        }
    }
}
