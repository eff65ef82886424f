package ru.pelraro.cloud.base;

import android.content.Intent;

import androidx.annotation.CallSuper;

/**
 * Базовый фрагмент для работы с {@link #resultDispatcher}
 * Ответы из {@link #onActivityResult(int, int, Intent)} будут проброшены в {@link #onResult(int, int, Intent)};
 * пока фрагмент не виден, они откладываются до {@link #onResume()}
 */
public class OnActivityResultProcessorFragment extends BaseFragment {
    private PendingActivityResultHolder resultDispatcher = new PendingActivityResultHolder();

    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    @CallSuper
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A visible fragment gets the result at once and any stored one is dropped; otherwise it
        // waits for onResume.
        if (isVisible()) {
            resultDispatcher.clearPendingResult();
            onResult(requestCode, resultCode, data);
        } else {
            resultDispatcher.storePendingResult(requestCode, resultCode, data);
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        // Delivers results stored while the fragment was not visible.
        resultDispatcher.deliverPendingResult(this::onResult);
    }
}
