/*
 * Shows cloud media items in a ViewPager and runs copy, download, share and copy-link actions on
 * the page currently shown. The MediaViewerRequest from the arguments is loaded by
 * MediaViewerViewModel into a paged list. That list is handed to MediaPagerAdapter. Each page
 * change publishes an ImageViewerState through ImagePageViewModel, which drives analytics and a
 * menu refresh. User actions go through CopyFacade, MultiShareFacade and MultiDownloadFacade,
 * whose callbacks pass the current item to OperationViewModel; that view model's progress LiveData
 * is observed back into the same facades. The lifecycle sets the call order: onCreate reads the
 * request and start page, onViewCreated builds the views and adapter, and onActivityCreated
 * creates the view models, observers and facades, whose state is saved and restored through the
 * instance Bundle.
 */
package ru.pelraro.cloud.ui.mediaviewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.base.PermissionsRequestFragment;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.ImageViewerPage;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.models.copy.ProgressCopyResult;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.operations.OperationEntry;
import ru.pelraro.cloud.models.operations.OperationResult;
import ru.pelraro.cloud.models.viewer.ViewerAction;
import ru.pelraro.cloud.net.exceptions.CopyToCloudDeepLinkException;
import ru.pelraro.cloud.presentation.cmediaviewer.MediaViewerViewModel;
import ru.pelraro.cloud.presentation.cmediaviewer.request.DeepLinkMediaRequest;
import ru.pelraro.cloud.presentation.cmediaviewer.request.MediaViewerRequest;
import ru.pelraro.cloud.presentation.cmediaviewer.request.StartSkipMediaRequest;
import ru.pelraro.cloud.presentation.global.OperationViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ImageViewerState;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.ItemDialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.CopyFacade;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultiDownloadFacade;
import ru.pelraro.cloud.ui.dialogs.multiplesharedialog.MultiShareFacade;
import ru.pelraro.cloud.ui.mediaviewer.adapter.MediaPagerAdapter;
import ru.pelraro.cloud.ui.views.viewer.ViewerHost;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.MenuUtils;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.videoplayer.exo.ExoPlayerActivity;

/**
 * Acts as host for pages (PageHost, ViewerHost) and as the listener for dialog results, which it
 * forwards to the dialog dispatchers with itself as the target.
 */
public class MediaViewerFragment extends PermissionsRequestFragment implements ImageViewerPage.PageHost, ViewerHost, DialogResultListener {
    /**
     * The view models and the three facades are created in onActivityCreated, so the menu,
     * permission, activity-result and save-state handlers depend on that method having run first.
     */
    private MediaViewerViewModel mediaViewerViewModel;
    private ImagePageViewModel imagePageViewModel;
    private OperationViewModel operationViewModel;
    private MediaPagerAdapter pagerAdapter;
    private MultiDownloadFacade multiDownloadFacade;
    private MultiShareFacade multiShareFacade;
    private CopyFacade copyFacade;
    /**
     * Set to false by the first non-null item list of each view, so the start page is applied once
     * per view and later pages of the paged list do not pull the user back to it.
     */
    private boolean initialScrollPending = true;
    /**
     * Error and progress areas are shown only while the adapter has no pages; the item state
     * observer decides which one is visible.
     */
    protected ErrorAreaView errorArea;
    protected View progressArea;
    /**
     * Remembers whether the save-to-cloud panel should be shown, separately from the view's actual
     * visibility, so the panel can be hidden during a swipe and brought back once the pager is
     * idle.
     */
    private boolean saveToCloudShown;
    /**
     * Page to open first: the request's start position, replaced by the saved page after
     * recreation, and by the pager's current page when only the view is rebuilt.
     */
    private int pageNumber;
    /**
     * Read from the arguments in onCreate, passed to the view model's load, and cast to
     * DeepLinkMediaRequest when a link is copied.
     */
    private MediaViewerRequest request;

    private ViewPager pager;
    private View saveToCloudContainer;
    private View saveToCloudButton;

    /**
     * Returns null when the adapter is empty or the position is negative, so onPrepareOptionsMenu
     * can run before any items have arrived.
     */
    @Nullable
    private CloudMediaItem getCurrentMediaItem() {
        int pos = pager.getCurrentItem();
        return pos < 0 || pagerAdapter.isEmpty() ? null : pagerAdapter.getItemAt(pos);
    }

    /**
     * The host activity is cast to ExoPlayerActivity; with no activity attached the result is
     * false.
     */
    private boolean isFullscreenVideo() {
        ExoPlayerActivity activity = (ExoPlayerActivity) getActivity();
        return activity != null && activity.isFullscreen();
    }

    /**
     * Reads the item on the pager's current page at the moment the share facade reports that
     * sharing starts.
     */
    private void shareCurrentItem() {
        int position = pager.getCurrentItem();
        CloudMediaItem item = pagerAdapter.getItemAt(position);
        operationViewModel.share(item);
    }

    /**
     * A signed-out user is sent to sign-in with request code 302, and onActivityResult calls this
     * method again on RESULT_OK; on that second pass the user is logged in, so the copy starts.
     */
    private void onSaveToCloudClick() {
        Analytics.getInstance().sendSaveToCloudClick();
        if (!AppSettings.getInstance().isLoggedIn()) {
            startAuthorization(true);
        } else {
            copyFacade.startCopy(true);
        }
    }

    private void startMultiDownload() {
        multiDownloadFacade.startDownload();
    }

    /**
     * Publishes the current position and the fullscreen flag; the page state observer set up in
     * onActivityCreated sends the "opened" analytics for that position, and invalidating the
     * options menu makes onPrepareOptionsMenu re-check the quality item for the new page.
     */
    private void onPageChanged() {
        imagePageViewModel.setPageState(new ImageViewerState(pager.getCurrentItem(), isFullscreenVideo()));
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * The lifecycle owner comes from the share facade through its observeState callback rather
     * than from this fragment's view. Every error, loading or success state first refreshes the
     * progress from its data, then adds the error or the final result.
     */
    private void observeShareState(LifecycleOwner owner) {
        operationViewModel.getShareState().observe(owner, new Observer<ApiResult<OperationResult<OperationEntry>>>() {
            private void updateProgress(OperationResult<OperationEntry> message) {
                if (message == null) {
                    return;
                }
                // Passes the current, total and error counts, the current and total sizes, and the
                // current name with its progress, in that order.
                multiShareFacade.showProgress(message.getCurrentCount(), message.getTotalCount(), message.getErrorCount(),
                        message.getCurrentSize(), message.getTotalSize(), message.getCurrentName(), message.getCurrentProgress());
            }

            @Override
            public void onChanged(ApiResult<OperationResult<OperationEntry>> state) {
                // A null state is ignored, so the facade keeps whatever it last showed.
                if (state == null) {
                    return;
                }

                OperationResult<OperationEntry> lastMessage = state.getData();

                if (state.isError()) {
                    updateProgress(lastMessage);
                    multiShareFacade.showError(state.getError());
                } else if (state.isLoading()) {
                    updateProgress(lastMessage);
                } else if (state.isSuccess()) {
                    updateProgress(lastMessage);
                    // On success the entries, results and failures are all read from the same
                    // message that fed the progress.
                    multiShareFacade.showResult(lastMessage.getEntries(), lastMessage.getResults(), lastMessage.getFailures());
                }
            }
        });
    }

    /**
     * A null item is ignored; otherwise the item is copied to the given path.
     */
    private void runItemOperation(CloudMediaItem item, String path) {
        if (item == null) {
            return;
        }
        operationViewModel.copy(path, item);
    }

    /**
     * The arguments are expected to hold the serialized request under "EXTRA_MEDIA_REQUEST", which
     * onCreate reads.
     */
    public static MediaViewerFragment newInstance(Bundle args) {
        MediaViewerFragment fragment = new MediaViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The item list, copy and download observers are bound to the fragment's view, while share
     * state is observed with the owner passed in by the share facade.
     */
    private void observeViewModels(@Nullable Bundle savedInstanceState) {
        // Both areas are hidden first, and one is shown again only when the adapter has no pages.
        // For example, loading with 0 pages shows the progress area, while an error with 5 pages
        // shows neither and leaves the pager visible.
        mediaViewerViewModel.getState().observe(getViewLifecycleOwner(), new Observer<ApiResult<Void>>() {
            @Override
            public void onChanged(ApiResult<Void> state) {
                if (state == null) {
                    return;
                }

                progressArea.setVisibility(View.GONE);
                errorArea.setVisibility(View.GONE);

                if (state.isLoading() && pagerAdapter.getCount() == 0) {
                    progressArea.setVisibility(View.VISIBLE);
                } else if (state.isError() && pagerAdapter.getCount() == 0) {
                    errorArea.setVisibility(View.VISIBLE);
                    // The error is rendered into the error area's state and report text fields.
                    PageUtils.showError(state.getError(),
                            "",
                            errorArea.getStateText(),
                            errorArea.getReportText(),
                            PageUtils.PageType.OTHER);
                }
            }
        });

        // Each new paged list replaces the adapter's list. The start page is applied only for the
        // first list after the view is created.
        mediaViewerViewModel.getItems().observe(getViewLifecycleOwner(), new Observer<PagedList<CloudMediaItem>>() {
            @Override
            public void onChanged(PagedList<CloudMediaItem> state) {
                if (state == null) {
                    return;
                }

                // The list is submitted before the jump, so the pager already has pages to move
                // to.
                pagerAdapter.submitList(state);

                if (initialScrollPending) {
                    initialScrollPending = false;

                    int previousItem = pager.getCurrentItem();
                    // Jumps without animation; ViewPager keeps the index within the loaded count,
                    // so a start page of 7 with 5 pages loaded lands on page 4.
                    pager.setCurrentItem(pageNumber, false);
                    // Called explicitly because no page-change callback fires when the start
                    // page is already the current one.
                    if (pager.getCurrentItem() == previousItem) {
                        onPageChanged();
                    }
                }
            }
        });

        // Follows the same pattern as the share observer: progress shows copied versus total
        // counts, and the result repeats them from the last message.
        operationViewModel.getCopyState().observe(getViewLifecycleOwner(), new Observer<ApiResult<ProgressCopyResult>>() {
            private void updateProgress(ProgressCopyResult progress) {
                if (progress == null) {
                    return;
                }

                copyFacade.showProgress(progress.getCopiedCount(), progress.getTotalCount());
            }

            @Override
            public void onChanged(ApiResult<ProgressCopyResult> state) {
                if (state == null) {
                    return;
                }

                ProgressCopyResult lastMessage = state.getData();

                if (state.isError()) {
                    updateProgress(lastMessage);
                    copyFacade.showError(state.getError());
                } else if (state.isLoading()) {
                    updateProgress(lastMessage);
                } else if (state.isSuccess()) {
                    updateProgress(lastMessage);
                    copyFacade.showResult(lastMessage.getCopiedCount(), lastMessage.getTotalCount());
                }
            }
        });

        // Download progress uses the same fields as share progress; unlike share, the final result
        // passes only results and failures.
        operationViewModel.getDownloadState().observe(getViewLifecycleOwner(), new Observer<ApiResult<OperationResult<OperationEntry>>>() {
            private void updateProgress(OperationResult<OperationEntry> message) {
                if (message == null) {
                    return;
                }

                multiDownloadFacade.showProgress(message.getCurrentCount(), message.getTotalCount(), message.getErrorCount(),
                        message.getCurrentSize(), message.getTotalSize(), message.getCurrentName(), message.getCurrentProgress());
            }

            @Override
            public void onChanged(ApiResult<OperationResult<OperationEntry>> state) {
                if (state == null) {
                    return;
                }

                OperationResult<OperationEntry> lastMessage = state.getData();

                if (state.isError()) {
                    updateProgress(lastMessage);
                    multiDownloadFacade.showError(state.getError());
                } else if (state.isLoading()) {
                    updateProgress(lastMessage);
                } else if (state.isSuccess()) {
                    updateProgress(lastMessage);
                    multiDownloadFacade.showResult(lastMessage.getResults(), lastMessage.getFailures());
                }
            }
        });

    }

    // Request code 302 resumes saving to the cloud after sign-in, 301 is a plain sign-in
    private void startAuthorization(boolean refreshSaveToCloudView) {
        if (refreshSaveToCloudView) {
            startActivityForResult(AuthHelper.getAuthIntent(getContext()), 302);
        } else {
            startActivityForResult(AuthHelper.getAuthIntent(getContext()), 301);
        }
    }

    /**
     * Records the requested visibility as well as applying it, so the page listener can restore
     * the panel after scrolling.
     */
    private void setSaveToCloudVisible(boolean isVisible) {
        saveToCloudShown = isVisible;
        saveToCloudContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the item on the current page; the null check in runItemOperation covers a page with
     * no item.
     */
    private void onCopyTargetChosen(String path) {
        int position = pager.getCurrentItem();
        CloudMediaItem item = pagerAdapter.getItemAt(position);
        runItemOperation(item, path);
    }

    /**
     * Both folder callbacks of the download facade end here, downloading the current page's item
     * into the chosen folder.
     */
    private void onDownloadTargetChosen(String targetFolder) {
        int position = pager.getCurrentItem();
        CloudMediaItem item = pagerAdapter.getItemAt(position);
        operationViewModel.download(targetFolder, item);
    }

    /**
     * Changes only the view, not saveToCloudShown, so the panel returns when the pager goes idle.
     */
    public void hideSaveToCloud() {
        saveToCloudContainer.setVisibility(View.GONE);
    }

    /**
     * The measured height is 0 until the container has been measured.
     */
    @Override
    public int getSaveToCloudHeight() {
        return saveToCloudContainer.getMeasuredHeight();
    }

    /**
     * Like hideSaveToCloud, this leaves the remembered flag untouched.
     */
    public void showSaveToCloud() {
        saveToCloudContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The prompt methods change the remembered flag, unlike hideSaveToCloud and showSaveToCloud.
     */
    @Override
    public void hideSaveToCloudPrompt() {
        setSaveToCloudVisible(false);
    }

    /**
     * Positive, input, negative and item-selected results are handed to the dispatchers with this
     * fragment, and their return value reports whether the code was handled.
     */
    @Override
    public boolean onDialogPositive(int code, Bundle result) {
        return DialogDispatcher.dispatchPositive(this, code, result);
    }

    @Override
    public boolean onDialogInput(int code, Bundle result, String tag) {
        return DialogDispatcher.dispatchInput(this, code, result, tag);
    }

    /**
     * Handlers are tried in order: base class, then download facade, then share facade. The first
     * that claims the request code stops the chain, and false means no handler took it.
     */
    @Override
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (super.onPermissionsResult(requestCode, permissions, grantResults)) {
            return true;
        }

        if (multiDownloadFacade.onPermissionsResult(requestCode, permissions, grantResults)) {
            return true;
        }

        if (multiShareFacade.onPermissionsResult(requestCode, permissions, grantResults)) {
            return true;
        }

        return false;
    }

    /**
     * Re-publishes the page state and refreshes the menu for the current page.
     */
    public void onPermissionGranted(boolean isExplicit) {
        onPageChanged();
    }

    @Override
    public boolean onDialogNegative(int code, Bundle result) {
        return DialogDispatcher.dispatchNegative(this, code, result);
    }

    @Override
    public boolean onDialogItemSelected(int code, int which, Bundle result) {
        return ItemDialogDispatcher.dispatchItemSelected(this, code, which, result);
    }

    /**
     * Dialog cancellations go only to the copy facade.
     */
    @Override
    public boolean onDialogCancel(int code, Bundle result) {
        return copyFacade.handleDialogCancel(this, code, result);
    }


    @Override
    public void showSaveToCloudPrompt() {
        setSaveToCloudVisible(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view models are scoped to this fragment, so they outlive a configuration change that
        // recreates the view.
        mediaViewerViewModel = ViewModelProviders.of(this, new MediaViewerViewModel.Factory()).get(MediaViewerViewModel.class);
        imagePageViewModel = ImagePageViewModel.fromFragment(this);
        operationViewModel = ViewModelProviders.of(this).get(OperationViewModel.class);

        observeViewModels(savedInstanceState);


        // Loads on a fresh start, or when a restored view model holds no item list yet; if a list
        // survived recreation, it is reused without reloading.
        if (savedInstanceState == null || mediaViewerViewModel.getItems().getValue() == null) {

            mediaViewerViewModel.load(this.request);
        }

        // The observers registered above call these facades. LiveData delivers values only once
        // the view lifecycle is started, which happens after this method returns, so the facades
        // exist by then.
        copyFacade = new CopyFacade(this);
        copyFacade.restoreState(savedInstanceState);
        copyFacade.setCallback(new CopyFacade.CopyCallback() {
            @Override
            public void onCopyCancelled() {
                operationViewModel.cancelCopy();
            }

            @Override
            public void onRetryAfterError(Exception e) {
                // The error is cast to CopyToCloudDeepLinkException, and the copy is retried to
                // the cloud path it carries.
                onCopyTargetChosen(((CopyToCloudDeepLinkException) e).getCloudPath());
            }

            @Override
            public void onCopyFolderSelected(String targetFolder) {
                onCopyTargetChosen(targetFolder);
            }
        });

        multiShareFacade = new MultiShareFacade(this);
        multiShareFacade.restoreState(savedInstanceState);
        multiShareFacade.setCallback(new MultiShareFacade.ShareCallback() {

            @Override
            public void onShareCancelled() {
                operationViewModel.cancelShare();
            }

            // The share facade chooses the owner that share progress is observed with.
            @Override
            public void observeState(LifecycleOwner owner) {
                observeShareState(owner);
            }

            @Override
            public void onShareStart() {
                shareCurrentItem();
            }
        });

        multiDownloadFacade = new MultiDownloadFacade(this);
        multiDownloadFacade.restoreState(savedInstanceState);
        multiDownloadFacade.setCallback(new MultiDownloadFacade.DownloadCallback() {
            @Override
            public void onDownloadCancelled() {
                operationViewModel.cancelDownload();
            }

            @Override
            public void onTargetFolder(String targetFolder) {
                onDownloadTargetChosen(targetFolder);
            }

            @Override
            public void onFolderPicked(String selectedFolderPath) {
                onDownloadTargetChosen(selectedFolderPath);
            }
        });

        // For each published position, the item at that position is looked up and the opened
        // events are sent; the second argument is true when the item's mimeType is 3. Any
        // exception from the lookup or the sends is swallowed, so nothing is sent for that
        // position.
        imagePageViewModel.getPageState().observe(getViewLifecycleOwner(), new Observer<ApiResult<ImageViewerState>>() {
            @Override
            public void onChanged(ApiResult<ImageViewerState> state) {
                if (state == null) {
                    return;
                }

                try {
                    ImageViewerState position = state.getData();
                    CloudMediaItem item = pagerAdapter.getItemAt(position.getPosition());
                    Analytics.getInstance().sendMediaOpened(item.mimeType);
                    ImageViewerAnalyticsHelper.sendOpened("deeplink", item.mimeType == 3);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Code 301 needs nothing further, and 302 resumes saving to the cloud only on RESULT_OK. Any
     * other code is offered to the copy, share and download facades in turn until one handles it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301) {
            return;
        }

        if (requestCode == 302) {
            if (resultCode == Activity.RESULT_OK) {
                onSaveToCloudClick();
            }
            return;
        }

        if (copyFacade.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (multiShareFacade.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (multiDownloadFacade.onActivityResult(requestCode, resultCode, data)) {
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The start position is taken from the request, or 0 when the arguments hold no request.
        if (getArguments() != null) {
            request = (MediaViewerRequest) getArguments().getSerializable("EXTRA_MEDIA_REQUEST");
            StartSkipMediaRequest startRequest = (StartSkipMediaRequest) request;
            this.pageNumber = startRequest != null ? startRequest.getStartPosition() : 0;
        }

        // A saved page number overrides the request's start position; without the key, the current
        // value is kept.
        if (savedInstanceState != null) {
            this.pageNumber = savedInstanceState.getInt("EXTRA_PAGE_NUMBER", this.pageNumber);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.media_viewer_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cmedia_viewer_fragment, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While no items are loaded, menu actions are not handled and false is returned.
        if (pagerAdapter.isEmpty()) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.menu_copy_link:
                // The link is the web URL from Dispatcher with its path replaced by "public/" plus
                // the item's weblink; for a weblink "a/b" the path becomes "public/a/b". It is
                // built on the io scheduler and delivered on the main thread.
                DeepLinkMediaRequest deepLinkRequest = (DeepLinkMediaRequest) request;

                int position = pager.getCurrentItem();
                CloudMediaItem mediaItem = pagerAdapter.getItemAt(position);

                Single.fromCallable(() -> {
                    Uri link = Uri.parse(Dispatcher.getWebUrl())
                            .buildUpon()
                            .path("public/" + mediaItem.getWeblink())
                            .build();
                    return link; })
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.main())
                        .subscribe(new SingleObserver<Uri>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Uri link) {
                                // The fragment may be detached by the time the result arrives, so
                                // no clipboard write or toast happens then.
                                if (getContext() == null) {
                                    return;
                                }
                                ru.pelraro.cloud.utils.clipboard.ClipboardUtils.copy(getApplicationOrNull(), "link", link);
                                Toast.makeText(getContext(), R.string.share_type_link_in_clipboard, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (getContext() == null) {
                                    return;
                                }
                                Toast.makeText(getContext(), R.string.share_type_link_in_clipboard_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                return true;
            case R.id.menu_quality:
                // Posts ViewerAction(1) through the page view model shared with the pages.
                imagePageViewModel.postAction(new ViewerAction(1));
                return true;
            case R.id.menu_save:
                startMultiDownload();
                return true;
            case R.id.menu_share:
                // A plain share turns link mode off; onShareLinkRequested starts the same flow
                // with link mode on.
                multiShareFacade.setLinkMode(false);
                multiShareFacade.startShare();
                return true;
            case R.id.menu_sign_in_cloud:
                startAuthorization(false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Sign-in is offered only to signed-out users. The quality item is visible only when there
        // is a current item and its mimeType is 3.
        MenuUtils.setMenuItemVisible(R.id.menu_sign_in_cloud, menu, !AppSettings.getInstance().isLoggedIn());

        CloudMediaItem currentMediaItem = getCurrentMediaItem();
        MenuUtils.setMenuItemVisible(R.id.menu_quality, menu, currentMediaItem != null && currentMediaItem.mimeType == 3);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current page, which onCreate reads back as the start page.
        outState.putInt("EXTRA_PAGE_NUMBER", pager.getCurrentItem());

        multiShareFacade.saveState(outState);
        multiDownloadFacade.saveState(outState);
        copyFacade.saveState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is created for every view and uses the child fragment manager, so its
        // pages belong to this fragment.
        pagerAdapter = new MediaPagerAdapter(getChildFragmentManager());
        // If the view is rebuilt while this fragment instance lives on, pager still points to the
        // old view. Its current page becomes the start page and initialScrollPending is set again,
        // so the first list for the new view scrolls back there.
        if (pager != null && !initialScrollPending) {
            pageNumber = pager.getCurrentItem();
            initialScrollPending = true;
        }

        errorArea =  view.findViewById(R.id.errorArea);
        errorArea.setVisibility(View.GONE);
        // The retry button is always shown in the error area and asks the view model to load
        // again.
        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaViewerViewModel.retry();
            }
        });
        progressArea =  view.findViewById(R.id.progressArea);
        progressArea.setVisibility(View.GONE);

        saveToCloudButton = view.findViewById(R.id.save_to_cloud);
        saveToCloudContainer = view.findViewById(R.id.btn_save_to_cloud_container);
        saveToCloudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveToCloudClick();
            }
        });

        pager =  view.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private void hideSaveToCloudIfShown() {
                boolean sharePanelVisibility = saveToCloudContainer.getVisibility() == View.VISIBLE;
                if (sharePanelVisibility) {
                    hideSaveToCloud();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager is idle the panel reappears only if it was requested; dragging,
                // settling and any other state hide it while it is visible.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (saveToCloudShown) showSaveToCloud();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        hideSaveToCloudIfShown();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        hideSaveToCloudIfShown();
                        break;
                    default:
                        hideSaveToCloudIfShown();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                String log = "[ScrollInImageViewer] onPageScrolled position = " + position
                        + " positionOffset= " + positionOffset + " positionOffsetPixels = " + positionOffsetPixels;
            }

            // Each selected page publishes its state and refreshes the menu.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onPageChanged();

                String log = "[ScrollInImageViewer] onPageSelected position = " + position;
            }
        });
    }

    /**
     * Starts the same share flow as the share menu item, but with link mode on.
     */
    @Override
    public void onShareLinkRequested() {
        multiShareFacade.setLinkMode(true);
        multiShareFacade.startShare();
    }

}
