/*
 * Sends activity results to onActivityResultDelivered only while the fragment is visible. A result
 * that arrives while it is hidden is kept in a PendingActivityResultHolder and delivered on the
 * next onResume. onActivityResult is final, so a subclass receives results only through
 * onActivityResultDelivered.
 */
package ru.pelraro.cloud.base;

import android.content.Intent;

public class ResultDeliveringFragment extends BaseFragment3 implements PendingActivityResultHolder.ActivityResultReceiver {

    private PendingActivityResultHolder resultHolder = new PendingActivityResultHolder();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (isVisible()) {
            // Drops any older stored result so it is not delivered after this newer one.
            resultHolder.clearPendingResult();
            onActivityResultDelivered(requestCode, resultCode, data);
        } else {
            resultHolder.storePendingResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Delivers and clears a result stored while the fragment was hidden.
        resultHolder.deliverPendingResult(this);
    }

    @Override
    public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
    }
}
