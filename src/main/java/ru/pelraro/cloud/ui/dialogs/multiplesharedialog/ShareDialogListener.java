package ru.pelraro.cloud.ui.dialogs.multiplesharedialog;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle signals that ShareDialogFacade passes on from its host to the shown share dialog.
 */
public interface ShareDialogListener {
    void onCreate(Bundle state);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onOwnerBound(LifecycleOwner owner);

    void onSaveInstanceState(Bundle outState);
}
