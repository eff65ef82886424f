package ru.pelraro.cloud.ui.mvp;

import androidx.annotation.Nullable;

/**
 * Presenter that outlives its view across configuration changes. {@link PresenterRegistry} gives it
 * an id and attaches each new view; the view forwards its lifecycle calls.
 */
public abstract class BasePresenter<V> {
    private long id;
    @Nullable
    protected V view;
    protected boolean changingConfigurations;

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    /** Called by the registry with each (re)created view. */
    @SuppressWarnings("unchecked")
    void attachView(Object view) {
        this.view = (V) view;
        onViewAttached();
    }

    @Nullable
    public V getView() {
        return view;
    }

    public void setChangingConfigurations(boolean changingConfigurations) {
        this.changingConfigurations = changingConfigurations;
    }

    public boolean isChangingConfigurations() {
        return changingConfigurations;
    }

    protected void onViewAttached() {}

    public void onStart() {}

    public void onResume() {}

    public void onPostResume() {}

    public void onPause() {}

    public void onStop() {}

    /** The view is gone but the presenter is kept for the view that will be recreated. */
    public void onViewDestroyed() {
        view = null;
    }

    /** The view is finished for good: the registry has dropped this presenter. */
    public void onDestroy() {
        view = null;
    }
}
