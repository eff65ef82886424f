package ru.pelraro.cloud.base;

import android.content.Intent;

import androidx.annotation.CallSuper;

/**
 * Базовый фрагмент для работы с {@link #resultDispatcher}
 * Ответы из {@link #onActivityResult(int, int, Intent)} будут проброшены в {@link #onResult(int, int, Intent)};
 * пока фрагмент не виден, они откладываются до {@link #onResume()}
 */
public class OnActivityResultProcessorFragment extends BaseFragment implements
        ActivityResultDispatcher.Listener {
    private ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher();

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    @CallSuper
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A visible fragment gets the result at once and any stored one is dropped; otherwise it
        // waits for onResume.
        if (isVisible()) {
            resultDispatcher.clear();
            onResult(requestCode, resultCode, data);
        } else {
            resultDispatcher.store(requestCode, resultCode, data);
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        // Delivers results stored while the fragment was not visible.
        resultDispatcher.dispatch(this);
    }
}
