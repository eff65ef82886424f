/*
 * Base for viewer pages that work out whether they are the page on screen by comparing the page id
 * from their arguments with the page id in the shared view model state. onCreate reads the id. The
 * final onActivityCreated then fetches the view model, lets the subclass build its views in
 * setupViews and starts observing, so viewModel is already set in both steps. Each state emission
 * rebinds the shown page, while onPageSelected and onPageDeselected fire only when the page
 * changes. Controls can be changed only from the current page and are never shown over an error.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.fragments.BaseViewerFragment;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ImageViewerState;

public abstract class BaseStateMediaViewerFragment extends BaseViewerFragment {

    protected ImagePageViewModel viewModel;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int pageId;
    private boolean current;

    /**
     * должен быть переопределен в дочерних классах и в нем отображаться контент в зависимости от {@link ImageViewerState}
     */
    protected abstract void bindPageData();

    /**
     * вызывается при переключении страницы
     */
    protected abstract void onPageSelected();

    /**
     * вызывается при переключении страницы
     */
    protected abstract void onPageDeselected();

    /**
     * изменить состояние отобажения UI
     *
     * @param isControlsVisible новое состояние
     */
    protected abstract void updateSystemUi(boolean isControlsVisible);

    protected void setupViews(Bundle savedInstanceState) {}

    /**
     * должно быть вызвано в {@link #onActivityCreated(Bundle)}
     */
    protected void observeViewModel() {

        viewModel.getPageState().observe(getViewLifecycleOwner(), new Observer<ApiResult<ImageViewerState>>() {
            @Override
            public void onChanged(ApiResult<ImageViewerState> state) {
                if (state == null) {
                    return;
                }
                // Example with pageId 3 and emitted ids 2, 3, 3, 4: the first 3 binds and calls
                // onPageSelected, the second 3 only rebinds and refreshes the system UI, and 4
                // calls onPageDeselected once.
                boolean prevSelected = current;
                ImageViewerState newState = state.getData();
                if (newState.getPageId() == pageId) {
                    //текущий фрагмент появился на экране
                    current = true;
                    bindPageData();
                    updateSystemUi(newState.isControlsVisible());
                    if (!prevSelected) {
                        onPageSelected();
                        hideControlsIfLandscape();
                    }
                } else {
                    //текущий фрагмент пропал с экрана
                    current = false;
                    if (prevSelected) {
                        onPageDeselected();
                    }
                }
            }
        });
    }

    protected void refreshControls() {
        setControlsVisible(!ScreenUtils.isLandscape(getContext()));
    }

    /**
     * Runs on selection, so a page that opens on an error in landscape starts with its controls
     * hidden.
     */
    protected void hideControlsIfLandscape() {
        if (errorArea.getVisibility() == View.VISIBLE && ScreenUtils.isLandscape(getContext())) {
            setControlsVisible(false);
        }
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * Lets subclasses fire onPageSelected again once content that loads later is ready, but only
     * if the page is already on screen.
     */
    protected final void notifyIfSelected() {
        if (current) {
            onPageSelected();
        }
    }

    protected void setControlsVisible(boolean isVisible) {
        // For the current page, hiding always goes through; showing is skipped while the error
        // area is visible, so a request to show during an error does nothing.
        if (current && (!isVisible || errorArea.getVisibility() != View.VISIBLE)) {
            PageUtils.setControlsVisible(getContext(), isVisible);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ImagePageViewModel.fromFragment(this);
        setupViews(savedInstanceState);
        observeViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageId = this.getArguments().getInt("EXTRA_PAGE_ID");
        }
    }
}
