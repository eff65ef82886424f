/*
 * Drives a support-library contextual action bar for a fragment host. startActionMode asks the
 * host's AppCompatActivity to start a mode with this object as its callback. The framework then
 * calls onCreateActionMode and onPrepareActionMode to build the menu, and menu taps are passed to
 * the host's onOptionsItemSelected. onDestroyActionMode restores the status bar colour and clears
 * the stored mode. The actionMode field is the only record of whether a mode is open, and the
 * optional listener is told of each start and each destroy.
 */
package ru.pelraro.cloud.ui.deeplink;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseFragment3;
import ru.pelraro.cloud.utils.Preferences;

public class DeepLinkActionModeCallback implements ActionMode.Callback {

    public interface ActionModeListener {
        void onActionModeChanged(ActionMode mode);
    }

    private BaseFragment3 host;

    private ActionModeListener listener;

    /**
     * Boxed so that null means not yet captured; the first onPrepareActionMode call fills it, and
     * the value is written back to the window when the mode is destroyed.
     */
    private Integer statusBarColor = null;

    private ActionMode actionMode;

    private boolean selectionEnabled = true;

    public DeepLinkActionModeCallback(BaseFragment3 host) {
        this.host = host;
    }

    private void notifyListener(ActionMode mode) {
        // Read once into a local so the null check and the call use the same listener even if
        // setListener runs in between.
        final ActionModeListener listener = this.listener;
        if (listener != null) {
            listener.onActionModeChanged(mode);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(2131755020, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return host.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Captured only once, so later prepares keep the colour from before the first prepare.
        if (statusBarColor == null) {
            statusBarColor = host.getActivity().getWindow().getStatusBarColor();
        }
        MenuItem item = menu.findItem(R.id.action_mode_share);
        if (item != null) {
            item.setVisible(!Preferences.getInstance().isShareDisabled());
        }
        item = menu.findItem(R.id.action_mode_delete);
        if (item != null) {
            // The delete item is shown only while selectionEnabled is false.
            item.setVisible(!selectionEnabled);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        host.getActivity().getWindow().setStatusBarColor(statusBarColor);
        actionMode = null;
        // The finished mode is passed, not null, so a listener must use isActionModeActive rather
        // than the argument to learn that the mode is over.
        notifyListener(mode);
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void setListener(ActionModeListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        if (actionMode == null) {
            return;
        }
        actionMode.setTitle(title);
    }

    public void startActionMode() {
        // The cast requires the host's activity to be an AppCompatActivity; a null activity passes
        // the cast and just skips the start.
        AppCompatActivity activity = (AppCompatActivity) host.getActivity();
        // A second call while a mode is open does nothing, so the listener is not notified twice.
        if (activity != null && actionMode == null) {
            actionMode = activity.startSupportActionMode(this);
            notifyListener(actionMode);
        }
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            // Also cleared here, so isActionModeActive reports false as soon as this call returns.
            actionMode = null;
        }
    }
}
