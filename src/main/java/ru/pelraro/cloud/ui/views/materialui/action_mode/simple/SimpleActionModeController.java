/*
 * Wraps one AppCompat action mode for a BaseFragment3 host and remembers it, so it can be started
 * once and then retitled, invalidated or finished. The framework calls onCreateActionMode and
 * onPrepareActionMode, which pass the menu to the ActionModeCallbacks. Item clicks are routed to
 * the host's onOptionsItemSelected. When the mode ends, onDestroyActionMode drops the reference
 * and calls each registered destroy listener.
 */
package ru.pelraro.cloud.ui.views.materialui.action_mode.simple;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.Collection;

import ru.pelraro.cloud.base.BaseFragment3;

public class SimpleActionModeController implements ActionMode.Callback {
    private BaseFragment3 host;
    private ActionMode actionMode;
    private ActionModeCallbacks callback;
    private Collection<OnActionModeDestroyListener> listeners = new ArrayList<>();

    /**
     * An empty ActionModeCallbacks leaves the menu empty and clears it on every prepare.
     */
    public SimpleActionModeController(BaseFragment3 host) {
        this(host, new ActionModeCallbacks() {
        });
    }

    public SimpleActionModeController(BaseFragment3 host, ActionModeCallbacks callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs on every invalidate, so the callback rebuilds or clears the menu here. Returning
        // true tells the framework that the menu was updated.
        callback.resetMenu(mode, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        return host.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        callback.onCreateMenu(actionMode, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // The field is cleared before the listeners run, so isActionModeActive already reports
        // false inside their callbacks.
        this.actionMode = null;
        notifyListenersOnDestroy(actionMode);
    }

    /**
     * Without an active mode this does nothing, so callers need not check isActionModeActive
     * first.
     */
    public void invalidateActionMode() {
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }

    public void addDestroyListener(OnActionModeDestroyListener destroyListener) {
        listeners.add(destroyListener);
    }

    private void notifyListenersOnDestroy(ActionMode am) {
        if (listeners.isEmpty()) return;
        for (OnActionModeDestroyListener listener : listeners) {
            listener.onActionModeDestroyed(am);
        }
    }

    public void setTitle(String title) {
        if (actionMode == null) return;
        actionMode.setTitle(title);

    }

    public void startActionMode() {
        // getActivity can return null when the host is detached; in that case no mode is started.
        final AppCompatActivity appCompatActivity = (AppCompatActivity) (host.getActivity());
        if (appCompatActivity == null) {
            return;
        }

        // Keeps a second call from starting another action mode while one is active.
        if (actionMode == null) {
            actionMode = appCompatActivity.startSupportActionMode(this);
            notifyListenersOnDestroy(actionMode);
        }
    }

    public void finishActionMode() {
        if (actionMode != null) {
            // finish makes the framework call onDestroyActionMode, which also notifies the destroy
            // listeners.
            actionMode.finish();
            actionMode = null;
        }
    }

    public interface OnActionModeDestroyListener {
        void onActionModeDestroyed(ActionMode mode);
    }
}
