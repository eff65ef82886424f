/*
 * Binds the fragment to a presenter from PresenterRegistry, forwards start, resume, pause and stop
 * to it, and stores the presenter id in saved state so a recreated fragment can ask for the same
 * one. On destroy it either releases the presenter or keeps it, depending on whether state was
 * saved and why the activity is going away.
 */
package ru.pelraro.cloud.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.ui.mvp.BasePresenter;
import ru.pelraro.cloud.ui.mvp.PresentingView;
import ru.pelraro.cloud.ui.mvp.PresenterRegistry;

public abstract class PresenterBackControlFragment<P extends BasePresenter> extends BackControlFragment implements PresentingView<P> {
	private static final String KEY_PRESENTER_ID = "PresenterBackControlFragmentB001";

	protected P presenter;
	protected boolean presenterAttached;
	protected boolean stateSaved;

	@Override
	public final void setPresenter(P presenter) {
		this.presenter = presenter;

		// activate presenter
		if (!presenterAttached) {
			// Runs only on the first assignment; later calls just replace the reference.
			onPresenterAttached(presenter);
            presenterAttached = true;
		}
	}

	public void onPresenterAttached(P presenter) {
	}

	@CallSuper
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// -1 on first creation; a restored bundle without the key yields 0.
		long presenterId = savedInstanceState != null ? savedInstanceState.getLong(KEY_PRESENTER_ID) : -1;
		PresenterRegistry.getInstance().attachPresenter(presenterId, this);
	}

	@CallSuper
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@CallSuper
	@Override
	public void onDestroy() {
		super.onDestroy();
		boolean isRemoved = getActivity() != null && getActivity().isFinishing();
		boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
		// Finishing activity: released. Rotation: changing configurations and not finishing, so
		// kept and only told its view is gone. After onSaveInstanceState, stateSaved is true, so
		// kept. With no activity both flags are false and the presenter is released unless state
		// was saved.
		if (!stateSaved && (!changingConfigurations || isRemoved)) {
			// fragment will be removed: destroy presenter
			PresenterRegistry.getInstance().releasePresenter(presenter);
			presenter = null;
		} else if (presenter != null) {
			// fragment will be restored: store presenter
			presenter.onViewDestroyed();
		}
	}

	@CallSuper
	@Override
	public void onPause() {
		super.onPause();
		boolean changingConfiguration = getActivity() != null && getActivity().isChangingConfigurations();
		if (presenter != null) {
			presenter.onPause();
			presenter.setChangingConfigurations(changingConfiguration);
		}
	}

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		// Reset so a removal after returning to the foreground releases the presenter.
		stateSaved = false;
		if (presenter != null) {
			presenter.onResume();
			presenter.onPostResume();
		}
	}

	@CallSuper
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		stateSaved = true;
		if (presenter != null) {
			outState.putLong(KEY_PRESENTER_ID, presenter.getId());
		}
	}

	@Override
	@CallSuper
	public void onStart() {
		super.onStart();
		if (presenter != null) {
			presenter.onStart();
		}
	}

	@Override
	@CallSuper
	public void onStop() {
		super.onStop();
		if (presenter != null) {
			presenter.onStop();
		}
	}
}
