/*
 * Shows one image of a swipeable viewer together with the info sheet beneath it. onCreate turns
 * the arguments into a ViewerFile and a ViewerPage, and onCreateView inflates that page's layout
 * and fills the sheet. onActivityCreated then starts loadImage, which looks on a background thread
 * for a local path, a complete disk-cache entry or a cached thumbnail; when none is found it
 * fetches a thumbnail or downloads the original through CameraUploadService. Results come back
 * through callbacks that first compare their path with viewerFile.getFullPath(), and they update
 * loadingStage, retryCount and downloadStartFlag, which steer the next attempt. Recognition
 * results add a label overlay, a face button and an attractions strip, while EXIF, sharing and map
 * callbacks fill the sheet.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.FaceAnalytics;
import ru.pelraro.cloud.base.PresenterBackControlFragment;
import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity;
import ru.pelraro.cloud.faces.FaceDetailActivity;
import ru.pelraro.cloud.faces.FaceDetailFragment;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.ViewerCallbacks;
import ru.pelraro.cloud.imageviewer.ViewerFile;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.recognizedlabels.RecognizedLabelsOverlay;
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;
import ru.pelraro.cloud.imageviewer.utils.FacesAdapter;
import ru.pelraro.cloud.imageviewer.utils.FacesItemDecoration;
import ru.pelraro.cloud.imageviewer.utils.ImageInfoListener;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.imageviewer.utils.InfoAnimations;
import ru.pelraro.cloud.imageviewer.utils.ObjectsAdapter;
import ru.pelraro.cloud.imageviewer.utils.ObjectsItemDecoration;
import ru.pelraro.cloud.imageviewer.utils.RotationUtils;
import ru.pelraro.cloud.imageviewer.utils.ThisDayViewHolder;
import ru.pelraro.cloud.imageviewer.utils.behaviours.BehaviourListener;
import ru.pelraro.cloud.imageviewer.utils.behaviours.ImageBehaviour;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.imageinfo.Image;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.thisday.ThisDayItem;
import ru.pelraro.cloud.net.exceptions.ImageBrokenException;
import ru.pelraro.cloud.net.exceptions.ImageUnSupportException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ImageViewerState;
import ru.pelraro.cloud.service.CameraUploadService;
import ru.pelraro.cloud.service.events.CloudImageInfoRequest;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.LocalImageInfoRequest;
import ru.pelraro.cloud.ui.dialogs.AlertDialogFactory;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.map.MapActivity;
import ru.pelraro.cloud.ui.objects.base.BaseHeaderActivity;
import ru.pelraro.cloud.ui.views.lists.items.ItemAdapter;
import ru.pelraro.cloud.ui.views.lists.items.SearchResultListener;
import ru.pelraro.cloud.ui.views.lists.items.SimpleItemAdapter;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;
import ru.pelraro.cloud.ui.widget.GifAnimationView;
import ru.pelraro.cloud.ui.widget.OverlayHost;
import ru.pelraro.cloud.ui.widget.RecyclerViewWithScrollingFade;
import ru.pelraro.cloud.utils.ActionSnackbar;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.BundleLogger;
import ru.pelraro.cloud.utils.CloudFileActions;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.utils.ConfigValues;
import ru.pelraro.cloud.utils.DateFormats;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.ErrorLogger;
import ru.pelraro.cloud.utils.ErrorReporter;
import ru.pelraro.cloud.utils.ExceptionUtils;
import ru.pelraro.cloud.utils.FileActions;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.disk.DiskCache;
import ru.pelraro.cloud.utils.cache.disk.DiskCacheEntry;
import ru.pelraro.cloud.utils.cache.fresco.cache.CacheListChoice;
import ru.pelraro.cloud.utils.cache.thumbs.MetaLoader;
import ru.pelraro.cloud.utils.cache.thumbs.ThumbCacheKeys;
import ru.pelraro.cloud.utils.collections.CollectionHelper;
import ru.pelraro.cloud.videoplayer.exo.ExoPlayerActivity;

/**
 * One instance serves one page. It is the view for ImageViewerPresenter and also the target of
 * dialog, loader, image-info, map, viewer and search-item callbacks. Those callbacks can carry
 * results for other files, so most of them return early unless their path equals this page's full
 * path, ignoring case.
 */
public class ImageViewerFragment extends PresenterBackControlFragment<ImageViewerPresenter> implements ImageViewerView, DialogResultListener,
        MetaLoader.LoadCallback, ImageInfoListener,
        OnMapReadyCallback, ViewerCallbacks, SearchResultListener {

    /**
     * Loading stages, ordered by their level numbers. readArguments starts at
     * THUMB_LOADING_REQUIRED or ORIGINAL_LOADING_REQUIRED. loadImageSource moves the stage to
     * THUMB_IS_LOADED or ORIGINAL_IS_LOADED when it finds a file. Only isPastThumbLoading reads
     * the level.
     */
    enum LoadingStage {
        INITIAL(0),
        THUMB_LOADING_REQUIRED(1),
        THUMB_IS_LOADED(2),
        ORIGINAL_LOADING_REQUIRED(3),
        ORIGINAL_IS_LOADED(4);

        private int level;

        LoadingStage(int level) {
            this.level = level;
        }

        /**
         * True for levels above 1, that is THUMB_IS_LOADED (2), ORIGINAL_LOADING_REQUIRED (3) and
         * ORIGINAL_IS_LOADED (4). A cloud GIF or PNG page starts at level 3, so loadImageSource
         * skips the thumbnail cache for it and onImageLoaded goes straight to downloadOriginal.
         */
        public boolean isPastThumbLoading() {
            return level > THUMB_LOADING_REQUIRED.level;
        }
    }

    /**
     * Sentinel that loadImageSource returns when no cached file was found. onImageLoaded compares
     * the result with it by identity to tell it apart from a real path string.
     */
    private final Object loadingLock = new Object();

    /**
     * Set from saved state in restoreInfo. While it is true, showExifInfo and onMapInitParams keep
     * the restored values instead of the incoming ones. showExifInfo resets it to false on its
     * first call, so later info updates are stored normally.
     */
    private boolean hasInfoBundle = false;
    private ViewerFile viewerFile;

    /**
     * Page strategy chosen from the file name in readArguments. It supplies the layout, binds the
     * content view and displays the loaded source. onDestroy sets it to null, after which
     * getSubsamplingView and getGifView return null.
     */
    private ViewerPage viewerPage;
    /**
     * Page identifier from the arguments. observeViewModel logs the source only for a state whose
     * page id equals it.
     */
    private int pageId;
    /**
     * Gate for the download callbacks: onDownloadCompleted, onDownloadStopped and
     * onOriginalDownloadFail do nothing unless it is set. downloadOriginal sets it and the
     * arguments may preset it. Each of those callbacks clears it once it has handled this path.
     */
    private boolean downloadStartFlag;

    /**
     * Index of this page in the host activity's list. It is passed to getFileDate for the date
     * taken and returned by getPosition.
     */
    private int position;

    private int screenWidth;
    private int screenHeight;

    /**
     * Set for local files and for files opened from a URL. It makes loadImageSource skip the disk
     * cache and always consult the thumbnail cache. It also lets onImageLoaded keep requesting
     * thumbnails while the retry count is low.
     */
    private boolean forceOriginal;

    /**
     * Info fields about the loaded image.
     */
    private String time;
    private String imageSize;
    private String imageWidth;
    private String imageHeight;
    private String megapixels;
    private String make;
    private String model;
    private boolean hasWebLink = false;
    /**
     * Coordinates from onMapInitParams or from restored state. onMapReady places the marker with
     * them, and after a restore a zero in either one makes onCreateView hide the map.
     */
    private double latitude;
    private double longitude;
    /**
     * Key read from the arguments. It is passed to the source analytics when the view model
     * reports state for this page.
     */
    private String sourceKey;

    /**
     * Set in onCreate. Only large screens change the link icon, and only they shift the cloud path
     * frame when device info is missing.
     */
    private boolean isLargeScreen = false;

    /**
     * Budget of cache misses that onImageLoaded acts on. It is reset to 3 in onActivityCreated and
     * by the retry button. Each miss decrements it, and the value left after decrementing decides
     * between a thumbnail and the original, as traced in onImageLoaded.
     */
    private int retryCount = 3;
    /**
     * Posts the delayed progress and transition tasks. The no-argument Handler binds to the looper
     * of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Name of the file the viewer was opened on, from the arguments. showImage starts the
     * shared-element transition only while this matches the page's file name. The
     * postponed-transition timeout sets it to an empty string, so a later load does not start the
     * transition again.
     */
    private volatile String selectedFileName;


    /**
     * Written by loadImageSource on a background thread. Read on the main thread by onImageLoaded,
     * the zoom listener, showImage and onOriginalDownloadFail.
     */
    private LoadingStage loadingStage = LoadingStage.INITIAL;
    /**
     * Orientation in degrees last set by rotateImage. rotationOffset drops by 90 on each rotation.
     */
    private float rotation = 0;
    private float rotationOffset = 0;
    /**
     * The single pending load. loadImage disposes the previous one before starting another, and
     * onDestroyView disposes it, so a disposed load delivers nothing to onImageLoaded.
     */
    private Disposable loadDisposable;
    private MetaLoader imageLoader;
    /**
     * Delayed tasks created by startLoadTimers. They are kept so that cancelShowProgress and
     * cancelPostponedTransition can remove them from the handler.
     */
    private Runnable showProgressRunnable;
    private Runnable postponedTransitionRunnable;

    private boolean thisDayVisible = false;
    /**
     * Set on the first onShown, so the this-day request is made at most once per fragment.
     * thisDayDisabled is read from ConfigValues in onCreateView and suppresses the request
     * entirely.
     */
    private boolean tutorialShown = false;
    private boolean thisDayDisabled;

    private View progressView;

    /**
     * Needed for analytics
     */

    private ImageViewerAnalyticsHelper analyticsHelper;

    /**
     * Created by setupFaces. It is null before that and after onDestroy, which is why
     * onFacesFound, onActivityResult and logAction check it.
     */
    private FacesAdapter faceAdapter;

    /**
     * Created by setupObjectsList and cleared in onDestroy. onObjectsFound,
     * setAttractionTitleHidden and logAction check it for null.
     */
    private ObjectsAdapter objectAdapter;

    /**
     * Bound by setupThisDay and cleared in onDestroy. onThisDayFound fills it, and onItemClick
     * reads its info for the this-day action.
     */
    private ThisDayViewHolder thisDayView;

    /**
     * Error panel of the page. Its state and report texts and its retry button are pulled out in
     * initViews, and every failure path writes into them.
     */
    private ErrorAreaView errorAreaView;

    private View errorButton;

    private TextView stateText;
    private TextView reportText;

    /**
     * Set to true when the image behaviour reports onShown, and to false on onHidden and
     * onPageReady. While it is true the recognition results stay hidden. setAttractionTitleHidden
     * passes it to the activity through setInfoShown.
     */
    private boolean isSheetCollapsed = false;

    /**
     * Non-null only between onMapReady and hideAddToCloudButton. loadMap requests a map only while
     * this is null.
     */
    private GoogleMap googleMap;
    private View mapViewContainer;
    private View mapContainer;
    private View progressArea;

    /**
     * Obtained in onActivityCreated. observeViewModel needs it, so it must be set before that
     * call.
     */
    private ImagePageViewModel viewModel;
    /**
     * Overlay built in onRecognitionResult and attached to the subsampling view. Every visibility
     * change calls setShown on it and then invalidates the image view so the change is drawn.
     */
    private RecognizedLabelsOverlay recognizedLabelsView;

    /**
     * Looked up in onCreateView; these may be null in layouts without them. updateRecognitionArea
     * returns early when the face button or the attractions list is missing.
     */
    private View faceButtonContainer;
    private View attractionsListContainer;
    private View recognitionResultsContainer;
    private RecyclerViewWithScrollingFade attractionsList;

    /**
     * Tutorial hints looked up in onCreateView. setTutorialVisibility shows at most one of them,
     * and hideTutorial hides both.
     */
    private TextView topTutorial;
    private TextView rightTutorial;

    private void forceOriginalLoad() {
        forceOriginal = true;
    }

    /**
     * Makes the label overlay visible and redraws the image. onRecognitionResult calls it when
     * fullscreen mode is on.
     */
    private void collapseRecognizedLabels() {
        if (recognizedLabelsView != null) {
            recognizedLabelsView.setShown(true);
            getSubsamplingView().invalidate();
        }
    }


    /**
     * Runs loadImageSource on the background scheduler. The result goes to onImageLoaded on the
     * main thread, and a failure goes to showDecodeError. Any earlier pending load is disposed
     * first, so only the newest call reports back. It runs on start, on retry, and after
     * onImageReady or onDownloadCompleted report a new file for this path.
     */
    private void loadImage() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        loadDisposable = Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return loadImageSource();
            }
        })
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object imageSource) throws Exception {
                        onImageLoaded(imageSource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDecodeError((Exception) throwable);
                    }
                });
    }

    /**
     * Called only for a SubsamplingPage, hence the cast. Zooming past 1.5x while the original is
     * not shown starts downloadOriginal with progress: scale 2.0 at THUMB_IS_LOADED starts it, 1.2
     * does not. Any zoom above 1x hides the results, the labels and the tutorial. Zooming back to
     * 1x or below shows the results again unless isSheetCollapsed is set, the behaviour is
     * expanded or a player is shown, and it returns the attractions strip to its first item.
     */
    private void setupZoomListener() {
        ((SubsamplingPage) viewerPage).setZoomListener(new SubsamplingScaleImageView.OnZoomChangedListener() {
            @Override
            public void onZoomChanged(float scale) {
                if (scale > 1.5f && loadingStage != LoadingStage.ORIGINAL_IS_LOADED) {
                    downloadOriginal(true);
                }

                // Hides the overlay while the host activity reports video playback.
                if (isVideoPlayerShown()) {
                    setRecognizedLabelsHidden(false);
                }

                if (scale > 1f) {
                    if (recognitionResultsContainer != null) {
                        recognitionResultsContainer.setVisibility(View.GONE);
                        setRecognizedLabelsHidden(true);
                        String message = "recognitionResultsContainer.setVisibility " +
                                viewerFile.getFullPath() + " GONE";
                    }
                    hideTutorial();
                    ((ImageViewerHost) getActivity()).setTutorialShown(false);
                } else if (recognitionResultsContainer != null) {
                    // The same three-way rule observeViewModel uses: any one of the three
                    // conditions keeps the results container gone.
                    int visible = isSheetCollapsed || isBehaviourExpanded() || isVideoPlayerShown() ? View.GONE : View.VISIBLE;
                    recognitionResultsContainer.setVisibility(visible);
                    if (recognizedLabelsView != null) {
                        recognizedLabelsView.setShown(visible == View.VISIBLE);

                        getSubsamplingView().invalidate();
                    }
                    attractionsList.scrollToPosition(0);
                    String message = "recognitionResultsContainer.setVisibility "
                            + viewerFile.getFullPath() + " " + recognizedLabelsView;
                }
            }
        });
    }

    /**
     * Arms two fallbacks for a slow load. The progress area appears only if the load is still
     * running after 2000 ms, so a quick cache hit shows no spinner; onImageLoaded and
     * showDecodeError cancel that task. The second task starts the activity's postponed enter
     * transition after the page's transition delay even if no image arrived, and clears
     * selectedFileName. Pending tasks are cancelled first, so repeated calls leave only one of
     * each.
     */
    private void startLoadTimers() {
        cancelShowProgress();
        cancelPostponedTransition();
        showProgressRunnable = new Runnable() {
            @Override
            public void run() {
                progressArea.setVisibility(View.VISIBLE);
            }
        };

        handler.postDelayed(showProgressRunnable, 2000);

        postponedTransitionRunnable = new Runnable() {
            @Override
            public void run() {
                selectedFileName = "";
                if (Build.VERSION.SDK_INT >= 21) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startPostponedEnterTransition();
                    }
                }
            }
        };

        handler.postDelayed(postponedTransitionRunnable, viewerPage.getTransitionDelay());

    }

    /**
     * Observes the page state for the lifetime of the fragment's view. Each change reapplies the
     * bottom margins. It hides the results container when isSheetCollapsed is set, the behaviour
     * is expanded or the player is shown. The label overlay is shown only when none of those hold
     * and the state has labels enabled. A null state counts as player hidden, labels off and
     * tutorial not visible.
     */
    private void observeViewModel() {
        viewModel.getState().observe(getViewLifecycleOwner(), new Observer<ApiResult<ImageViewerState>>() {
            @Override
            public void onChanged(ApiResult<ImageViewerState> imageViewerStateApiResult) {
                if (imageViewerStateApiResult == null) return;
                ImageViewerState state = imageViewerStateApiResult.getData();

                updateRecognitionArea();

                // Source analytics fire only for state that belongs to this page and only for
                // cloud files.
                if (state != null && pageId == state.getPageId()) {
                    if (getCloudFile() != null) {
                        ImageViewerAnalyticsHelper.logSource(sourceKey, getCloudFile().getSize());
                    }
                }

                boolean isPlayerShown = state != null && state.isPlayerShown();
                if (recognitionResultsContainer != null) {
                    int visible = isSheetCollapsed || isBehaviourExpanded() || isPlayerShown
                            ? View.GONE : View.VISIBLE;
                    recognitionResultsContainer.setVisibility(visible);
                    String message = "recognitionResultsContainer.setVisibility "
                            + viewerFile.getFullPath() + " " + recognizedLabelsView;
                    if (recognizedLabelsView != null) {
                        recognizedLabelsView.setShown(!isSheetCollapsed
                                && !isBehaviourExpanded()
                                && !isPlayerShown
                                && state != null && state.isLabelsEnabled()
                        );
                    }
                    getSubsamplingView().invalidate();

                    if (state == null || !state.isTutorialVisible()) {
                        hideTutorial();
                    }
                    // Logs the face count only when the overlay actually ended up visible.
                    if (recognizedLabelsView != null && recognizedLabelsView.isShown() && faceAdapter != null) {
                        Analytics.getInstance().onFacesShown(faceAdapter.getItemCount());
                    }
                }
            }
        });
    }

    /**
     * A tap on the main area toggles the host's controls, but only when the host is an
     * ImageViewerActivity.
     */
    private void showFaceDetailsTrigger() {
        if (isAdded() && getActivity() instanceof ImageViewerActivity) {
            ((ImageViewerActivity) getActivity()).toggleControls();
        }
    }

    /**
     * Needs both a ready map and a visible map container; onMapReady calls it again later with the
     * stored fields. The bounds of a single point with zero padding centre the camera on the
     * marker, sized by the container's measured width and height. The following zoomTo(14)
     * replaces whatever zoom those bounds chose. A click on the container opens MapActivity at the
     * same coordinates.
     */
    private void showMapMarker(final double latitude, final double longitude) {
        if (googleMap == null) {
            return;
        }

        if (mapViewContainer == null || mapViewContainer.getVisibility() == View.GONE) {
            return;
        }

        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker)));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(marker.getPosition());

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                mapContainer.getMeasuredWidth(), mapContainer.getMeasuredHeight(), 0);
        googleMap.moveCamera(cameraUpdate);
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(14));

        mapContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapActivity.start(getContext(), latitude, longitude);

            }
        });

    }


    /**
     * The share row is shown only when there is a cloud file. Without one, the right margin of the
     * share frame is set to zero and a layout pass is requested.
     */
    private void setShareInfoVisible(View rootView, boolean hasWebLink) {
        rootView.findViewById(R.id.shareInfoContainer).setVisibility(hasWebLink ? View.VISIBLE : View.GONE);
        if (hasWebLink) {
            setupShareClick(rootView);
        } else {
            View shareInfoFrameLayout = rootView.findViewById(R.id.shareInfoFrameLayout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareInfoFrameLayout.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin);
            shareInfoFrameLayout.requestLayout();
        }
    }

    /**
     * Hides the label overlay whatever the argument is, then redraws the image view.
     */
    private void setRecognizedLabelsHidden(Boolean videoPlaying) {
        if (recognizedLabelsView != null) {
            recognizedLabelsView.setShown(false);
            getSubsamplingView().invalidate();
        }
    }

    /**
     * Drops the transition timeout because a source is about to be shown. On API 21 and later, and
     * only for the page the viewer opened on, the enter transition starts just before the next
     * draw. The page is told whether the source is the original, according to loadingStage.
     */
    private void showImage(Object imageSource) {
        cancelPostponedTransition();
        if (Build.VERSION.SDK_INT >= 21 && selectedFileName != null && selectedFileName.equalsIgnoreCase(viewerFile.getName())) {
            startEnterTransitionOnDraw();
        }

        viewerPage.show(imageSource, loadingStage == LoadingStage.ORIGINAL_IS_LOADED);
    }


    private void cancelCallback(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Request code 113 comes back in onActivityResult together with 112. There, a deleted or
     * changed object updates the objects adapter.
     */
    private void openAttractionDetails(Attraction attraction) {
        Intent intent = BaseHeaderActivity.createIntent(getContext(), attraction, 1);
        intent.putExtra("EXTRA_SOURCE", "attraction_on_photo ");
        startActivityForResult(intent, 113);
    }

    /**
     * Request code 111 brings the edited face back in onActivityResult.
     */
    private void openFaceDetails(Face face) {
        Intent intent = FaceDetailActivity.createIntent(getContext(), face);
        intent.putExtra("EXTRA_SOURCE", FaceDetailFragment.SOURCE.FACE_ON_PHOTO.toString());
        startActivityForResult(intent, 111);
    }

    /**
     * Shows at most one tutorial. Both are hidden when showTutorial is false, the top one shows
     * when isFaceTutorial is true, and the right one shows otherwise. The host is told only when
     * one is shown. onRecognitionResult passes "faces not empty" as the first argument and
     * "attractions not empty" as the second.
     */
    private void setTutorialVisibility(boolean showTutorial, boolean isFaceTutorial) {
        if (!showTutorial) {
            rightTutorial.setVisibility(View.GONE);
            topTutorial.setVisibility(View.GONE);
            return;
        } else if (!isFaceTutorial) {
            rightTutorial.setVisibility(View.VISIBLE);
            topTutorial.setVisibility(View.GONE);
        } else {
            rightTutorial.setVisibility(View.GONE);
            topTutorial.setVisibility(View.VISIBLE);
        }
        ((ImageViewerHost) getActivity()).onTutorialShown();
    }

    /**
     * Gives the page view the transition name "image" plus the file name, which the shared-element
     * transition matches on. The postponed transition is started from a pre-draw listener, so it
     * begins once the image has been laid out. The listener removes itself before doing anything,
     * so it fires only once.
     */
    @TargetApi(21)
    private void startEnterTransitionOnDraw() {
        final View view = viewerPage.getView();
        view.setTransitionName("image" + viewerFile.getName());
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                if (Build.VERSION.SDK_INT >= 21) {
                    getActivity().startPostponedEnterTransition();
                }

                return true;
            }
        });
    }

    /**
     * Reads the info fields that onSaveInstanceState writes, using the same keys. Nothing is read
     * unless BUNDLE_INFO is true, and onSaveInstanceState always writes it as true.
     */
    private void restoreInfo(Bundle savedInstanceState) {
        hasInfoBundle = savedInstanceState.getBoolean("BUNDLE_INFO", false);
        if (hasInfoBundle) {
            time = savedInstanceState.getString("BUNDLE_TIME");
            imageSize = savedInstanceState.getString("BUNDLE_IMAGE_SIZE");
            imageWidth = savedInstanceState.getString("BUNDLE_IMAGE_WIDTH");
            imageHeight = savedInstanceState.getString("BUNDLE_IMAGE_HEIGHT");
            megapixels = savedInstanceState.getString("BUNDLE_MEGAPIXELS");
            make = savedInstanceState.getString("BUNDLE_MAKE");
            model = savedInstanceState.getString("BUNDLE_MODEL");
            hasWebLink = savedInstanceState.getBoolean("BUNDLE_HAS_WEBLINK");
            latitude = savedInstanceState.getDouble("BUNDLE_LATTITUDE");
            longitude = savedInstanceState.getDouble("BUNDLE_LONGITUDE");

        }
    }

    /**
     * Forwards to the host's setLabelsShown. Hosts that are not an ImageViewerHost are skipped.
     */
    private void setMainBarVisible(Boolean visible) {
        if (getActivity() instanceof ImageViewerHost) {
            ((ImageViewerHost) getActivity()).setLabelsShown(visible);
        }
    }

    /**
     * Ignored when the fragment is detached or its activity is finishing. A real source is shown,
     * and the progress and error areas are hidden. The loadingLock sentinel means nothing was
     * cached: progress is shown, the behaviour is re-enabled, and the retry budget picks the next
     * step.
     */
    private void onImageLoaded(Object imageSource) {
        if (isAdded() && (getActivity() == null || !getActivity().isFinishing())) {
            cancelShowProgress();
            ImageBehaviour imageBehaviour = getImageBehaviour();
            if (imageSource != loadingLock) {
                showImage(imageSource);
                progressArea.setVisibility(View.GONE);
                errorAreaView.setVisibility(View.GONE);
            } else {
                errorAreaView.setVisibility(View.GONE);
                progressArea.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                if (imageBehaviour != null) {
                    imageBehaviour.setEnabled(true);
                }
                // nothing cached yet: fetch the thumb first, the original after retries run low
                if (retryCount-- > 0) {
                    // Trace for a cloud JPEG starting with retryCount 3. The first miss leaves 2
                    // and loads the thumbnail. The second leaves 1; since 1 > 1 fails, the
                    // original is downloaded. The third leaves 0 and downloads again, and a fourth
                    // miss does nothing. With forceOriginal set, each miss within the budget loads
                    // the thumbnail. A stage past thumbnail loading goes to the original at once.
                    if (!loadingStage.isPastThumbLoading() && (retryCount > 1 || forceOriginal)) {
                        loadThumb(viewerFile.getFullPath(), viewerFile.isFromUrl());
                    } else {
                        downloadOriginal(false);
                    }
                }
            }
        }
    }

    /**
     * Requests the xm1 thumbnail from MetaLoader with this fragment as the callback. The only
     * caller passes isFromUrl as fullSize.
     */
    private void loadThumb(String path, boolean fullSize) {
        imageLoader.load(path, ThumbSize.xm1, fullSize, this);
    }

    /**
     * The bundle must hold the keys readArguments reads, above all BUNDLE_VIEWER_FILE, without
     * which readArguments throws.
     */
    public static ImageViewerFragment newInstance(Bundle bundle) {
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Parks the info container at the screen height so it starts below the visible area.
     * onPageReady does the same when the page resets.
     */
    private void initInfoContainer(View rootView) {
        infoContainer = rootView.findViewById(R.id.infoContainer);
        infoContainer.setY(DeviceUtils.getScreenSize(rootView.getContext())[1]);
    }

    private View infoContainer;

    /**
     * Finds the shared views and wires their clicks. The map is set up first because setupMap
     * needs mapViewContainer. A tap on the main area toggles the image behaviour in the activity's
     * coordinator layout and the host's controls. The error area gets 48dp of bottom padding
     * converted to pixels, for example 144 px at density 3. The retry button restores the budget
     * of 3, hides the error and shows progress before loadImage starts over.
     */
    private void initViews(View rootView) {
        mapViewContainer = DimenUtils.find(rootView, R.id.mapViewContainer);
        mapContainer = DimenUtils.find(rootView, R.id.mapContainer);

        setupMap();

        progressView = DimenUtils.find(rootView, R.id.progress);
        progressArea = DimenUtils.find(rootView, R.id.progressArea);
        progressArea.setVisibility(View.GONE);

        DimenUtils.find(rootView, R.id.mainArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBehaviour imageBehaviour = getImageBehaviour();
                if (imageBehaviour != null) {
                    imageBehaviour.toggle((CoordinatorLayout)
                            getActivity().findViewById(R.id.coordinatorLayout), false);
                }
                showFaceDetailsTrigger();
            }
        });

        errorAreaView = (ErrorAreaView) DimenUtils.find(rootView, R.id.errorArea);
        errorAreaView.setPadding(errorAreaView.getPaddingLeft(), errorAreaView.getPaddingTop(), errorAreaView.getPaddingRight(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        stateText = errorAreaView.getStateText();
        reportText = errorAreaView.getReportText();
        errorButton = errorAreaView.getButton();
        errorButton.setVisibility(View.VISIBLE);

        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryCount = 3;
                errorAreaView.setVisibility(View.GONE);
                progressArea.setVisibility(View.VISIBLE);
                loadImage();
            }
        });

    }

    /**
     * Reads the behaviour from the CoordinatorLayout params of the content view: the subsampling
     * view if there is one, otherwise the GIF view. Any other page gets null, and every caller
     * checks for that.
     */
    private ImageBehaviour getImageBehaviour() {
        View contentView = getSubsamplingView();
        if (contentView != null) {
            return (ImageBehaviour) ((CoordinatorLayout.LayoutParams) contentView.getLayoutParams()).getBehavior();
        }
        contentView = getGifView();
        if (contentView == null) {
            return null;
        }
        return (ImageBehaviour) ((CoordinatorLayout.LayoutParams) contentView.getLayoutParams()).getBehavior();
    }


    /**
     * Fills the name, size and folder rows. The size comes from the host activity unless it was
     * restored. The parent folder is shown, with "/" replaced by the root folder name. An app
     * setting together with the middle_ellipsize_textview config value picks one of two path text
     * views, and the other is hidden. For cloud files, a tap opens a dialog with task 3 and the
     * file's path, whose positive answer reaches onDialogPositive. In landscape with a side
     * navigation bar, the EXIF box's right margin becomes 48dp plus the bar width. Tap-to-expand
     * is added only on non-tablets.
     */
    private void fillInfo(final View rootView) {
        ((TextView) rootView.findViewById(R.id.nameTextView)).setText(getTitle());
        if (!hasInfoBundle) {
            if (imageSize == null) {
                imageSize = ((ImageViewerActivity) getActivity()).getImageSize();
            }
        }
        ((TextView) rootView.findViewById(R.id.sizeDateTextView)).setText(String.format("%s", imageSize));
        if (viewerFile != null) {
            View cloudPathContainer = rootView.findViewById(R.id.cloudPathContainer);
            cloudPathContainer.setVisibility(View.VISIBLE);

            String path = CloudUtils.getParentPath(viewerFile.getPath());
            if ("/".equals(path)) {
                path = getResources().getString(R.string.root_folder_name);
            }

            logPath(path);

            TextView cloudPathTextView;

            if (AppSettings.getInstance().isMiddleEllipsizeAllowed() && ConfigValues.isValue("middle_ellipsize_textview", "ON")) {
                cloudPathTextView = (TextView) cloudPathContainer.findViewById(R.id.cloudPathTextView);
                cloudPathContainer.findViewById(R.id.cloudPathNormalTextView).setVisibility(View.GONE);
            } else {
                cloudPathTextView = (TextView) cloudPathContainer.findViewById(R.id.cloudPathNormalTextView);
                cloudPathContainer.findViewById(R.id.cloudPathTextView).setVisibility(View.GONE);
            }

            View goToIndicator = cloudPathContainer.findViewById(R.id.goToIndicator);
            if (viewerFile.isCloudFile()) {
                goToIndicator.setVisibility(View.VISIBLE);
                cloudPathContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewerFile.getFullPath() == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("EXT_FULL_CLOUD_PATH", viewerFile.getFullPath());
                        bundle.putString("EXT_FILE_NAME", viewerFile.getName());
                        AlertDialogFactory.AlertDialogHelper.show(getActivity(),
                                String.format(getResources().getString(R.string.imageviewer_open_folder_dialog),
                                        CloudFileSystemObject.getDisplayPath(getContext(), viewerFile.getPath())),
                                R.string.imageviewer_open_folder_dialog_positive,
                                R.string.cancel,
                                3, bundle);
                    }
                });
            } else if (viewerFile.isLocalFile()) {
                goToIndicator.setVisibility(View.GONE);
            }

            cloudPathTextView.setText(path);
            cloudPathTextView.setVisibility(View.VISIBLE);

        } else {
            rootView.findViewById(R.id.cloudPathContainer).setVisibility(View.GONE);
        }
        Resources resources = getResources();
        if (DeviceUtils.isLandscape(getContext()) && DimenUtils.hasNavigationBar(resources)) {
            int rightNavDelta = DimenUtils.getNavigationBarWidth(resources);
            if (rightNavDelta != 0) {
                View infoContainerView = rootView.findViewById(R.id.exifInfoContainer);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoContainerView.getLayoutParams();
                int rightMargin = DimenUtils.dpToPx(getContext(), 48);
                layoutParams.rightMargin = rightMargin + rightNavDelta;
            }
        }

        if (getContext() != null && !DeviceUtils.isTablet(getContext())) {
            setupExpandInfo(rootView);
        }

        Analytics.getInstance().onInfoShown();
    }


    /**
     * A tap on the summary row expands or collapses the additional info block, depending on its
     * current visibility. It animates from the box's current height and flips the indicator arrow.
     * The view is looked up again at tap time, so a tap after the view is destroyed does nothing.
     */
    private void setupExpandInfo(final View rootView) {

        rootView.findViewById(R.id.nameSizeResolutionContainer)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        View rootView = getView();
                        if (rootView == null) {
                            return;
                        }
                        View exifInfoContainer = rootView.findViewById(R.id.exifInfoContainer);
                        final View dateCameraContainer = exifInfoContainer.findViewById(R.id.additionalInfoContainer);

                        final int summaryHeight = exifInfoContainer.getHeight();

                        int visibility = dateCameraContainer.getVisibility();

                        if (visibility == View.VISIBLE) {
                            InfoAnimations.collapse(
                                    exifInfoContainer, summaryHeight,
                                    InfoAnimations.getCollapsedHeight(exifInfoContainer, dateCameraContainer), null);

                            ImageView expandIndicator = (ImageView) view.findViewById(R.id.expandIndicator);
                            expandIndicator.setImageResource(R.drawable.ic_imageviewer_expand_indicator_down);
                        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
                            InfoAnimations.expand(
                                    exifInfoContainer, summaryHeight,
                                    InfoAnimations.getExpandedHeight(exifInfoContainer, dateCameraContainer), null);

                            ImageView expandIndicator = (ImageView) view.findViewById(R.id.expandIndicator);
                            expandIndicator.setImageResource(R.drawable.ic_imageviewer_expand_indicator_up);
                        }
                    }
                });


    }

    /**
     * Date the host activity reports for this page's position; showExifInfo formats it as the date
     * taken.
     */
    private long getActivityPosition() {
        return ((ImageViewerActivity) getActivity()).getFileDate(position);
    }

    /**
     * Opens the web link dialog only for cloud files where viewerFile.hasAttribute(1) holds. Other
     * taps do nothing.
     */
    private void setupShareClick(View rootView) {
        rootView.findViewById(R.id.shareInfoContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewerFile.hasAttribute(1) && viewerFile.isCloudFile()) {
                    CloudFileActions.showWebLinkDialog(getActivity(), viewerFile.getCloudFile(), 1);
                    Analytics.getInstance().onShareInfoClick();
                }

            }
        });
    }

    private boolean isMainBarShown() {
        if (getActivity() instanceof ImageViewerHost) {
            return ((ImageViewerHost) getActivity()).isMainBarShown();
        }
        return false;
    }

    /**
     * Returns early until onCreateView has found both tutorial views, so callbacks can call it at
     * any time.
     */
    private void hideTutorial() {
        if (topTutorial == null || rightTutorial == null) {
            return;
        }

        topTutorial.setVisibility(View.GONE);
        rightTutorial.setVisibility(View.GONE);
    }


    /**
     * Must run before onCreateView, because viewerPage supplies the layout. A missing
     * BUNDLE_VIEWER_FILE throws at once through requireNonNull. GIF and PNG files start at
     * ORIGINAL_LOADING_REQUIRED and all other files at THUMB_LOADING_REQUIRED. Local and URL files
     * also set forceOriginal.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        downloadStartFlag = args.getBoolean("BUNDLE_CLOUD_DOWNLOAD_START_IMAGE_FLAG", false);

        viewerFile = (ViewerFile) Objects.requireNonNull(args.getSerializable("BUNDLE_VIEWER_FILE"));
        pageId = getArguments().getInt("EXTRA_PAGE_ID");

        viewerPage = ViewerPage.Factory.create(viewerFile.getName());
        loadingStage = isOriginalRequired() ? LoadingStage.ORIGINAL_LOADING_REQUIRED : LoadingStage.THUMB_LOADING_REQUIRED;
        boolean isLocalWithUrl = viewerFile.isFromUrl();
        boolean isLocal = viewerFile.isLocalFile();

        if (isLocalWithUrl || isLocal) {
            forceOriginalLoad();
        }

        String message = "cloudFile = " + viewerFile;

        screenHeight = args.getInt("BUNDLE_SCREEN_HEIGHT");
        screenWidth = args.getInt("BUNDLE_SCREEN_WIDTH");
        position = args.getInt("BUNDLE_POSITION");
        selectedFileName = args.getString("BUNDLE_SELECTED_FILE_NAME");
        this.sourceKey = args.getString("b00001");
    }

    /**
     * Asks CameraUploadService to fetch the original for this path. It sets downloadStartFlag,
     * which the completion, stop and failure callbacks require.
     */
    private void downloadOriginal(boolean withProgress) {
        CameraUploadService.downloadFile(viewerFile.getFullPath(), viewerFile.getCloudFile(), null, withProgress, false);
        downloadStartFlag = true;
    }

    /**
     * Logs the displayed folder path. An exception during logging is caught and logged, so filling
     * the info continues.
     */
    private void logPath(String path) {
        ErrorLogger.log("ImageViewerFragment", "Writing path!");
        try {
            ErrorLogger.log("ImageViewerFragment", path);
        } catch (Exception e) {
            ErrorLogger.log("ImageViewerFragment", "Exception!");
            e.printStackTrace();
        }
    }

    /**
     * Builds the report body from the exception text and its stack trace, each framed by blank
     * lines. If the stack trace cannot be encoded it is left out and the report is still sent. A
     * null exception sends only the text.
     */
    private void sendErrorReport(String reportText, Exception reportedException) {
        String reportedExceptionInfo = "";
        if (reportedException != null) {
            reportedExceptionInfo += "\n\n" + reportedException.toString() + "\n\n";
            try {
                reportedExceptionInfo += "\n" + ErrorReporter.getStackTraceText(reportedException) + "\n\n";
            } catch (UnsupportedEncodingException e) {
            }
        }

        ErrorReporter.sendReport(getActivity(), getString(R.string.image_viewer_error_subject), reportText, reportedExceptionInfo);

    }

    /**
     * For an ImageBrokenException, the page shows an entry of CloudUtils.ERRORS chosen by whether
     * the file came from a URL. Returning true tells the caller to hide its own error area. Any
     * other exception returns false.
     */
    private boolean handleBrokenImage(Exception exception) {
        if (!(exception instanceof ImageBrokenException)) {
            return false;
        }

        int fileId = viewerFile.isFromUrl() ? 4099 : 4097;
        CloudUtils.CloudError cloudError = CloudUtils.ERRORS.get(fileId);
        viewerPage.showError(cloudError);
        return true;
    }

    /**
     * Passes the host's bottom offset to the behaviour and recomputes its layout. It runs after
     * rotation and after the EXIF or share rows change.
     */
    private void updateBehaviourState() {
        ImageBehaviour imageBehaviour = getImageBehaviour();

        if (imageBehaviour != null) {
            imageBehaviour.setBottomOffset(((ImageViewerActivity) getActivity()).getBottomOffset());
            imageBehaviour.update();
        }
    }


    /**
     * Returns early when the view is gone; otherwise it hides the attraction title container.
     */
    private void showAttractions(List<ObjectOnImage> objects) {
        if (getView() == null) return;
        String title = null;
        for (ObjectOnImage object : objects) {
            if (object instanceof Attraction && title == null) {
                title = object.getTitle();
            }
        }
        getView().findViewById(R.id.attractionTextViewContainer).setVisibility(View.GONE);
    }


    /**
     * Same pattern as handleBrokenImage, for ImageUnSupportException, with its own pair of error
     * keys.
     */
    private boolean handleUnsupported(Exception exception) {
        if (!(exception instanceof ImageUnSupportException)) {
            return false;
        }

        int fileId = viewerFile.isFromUrl() ? 3 : 1;
        CloudUtils.CloudError cloudError = CloudUtils.ERRORS.get(fileId);
        viewerPage.showError(cloudError);
        return true;
    }

    /**
     * Reached when loadImage's background work throws. Shows the decode message and hides the
     * retry button. It also re-enables the behaviour that onPageSelected disabled.
     */
    private void showDecodeError(Exception exception) {
        cancelShowProgress();
        progressArea.setVisibility(View.GONE);
        errorAreaView.setVisibility(View.VISIBLE);
        stateText.setText(R.string.image_viewer_page_decode_error);
        errorButton.setVisibility(View.GONE);
        ImageBehaviour imageBehaviour = getImageBehaviour();
        if (imageBehaviour != null) {
            imageBehaviour.setEnabled(true);
        }
    }

    private void setBehaviourEnabled(boolean enabled) {
        ImageBehaviour imageBehaviour = getImageBehaviour();
        if (imageBehaviour != null) {
            imageBehaviour.setEnabled(enabled);
        }
    }

    /**
     * Adds the map fragment to mapContainer only when none tagged MAP_TAG exists, so a re-created
     * view keeps the fragment the child manager restored instead of adding a second one. It also
     * applies the same landscape navigation-bar margin as fillInfo. The map itself is requested
     * later by loadMap.
     */
    private void setupMap() {
        if (mapViewContainer == null) {
            return;
        }

        if (getChildFragmentManager().findFragmentByTag("MAP_TAG") == null) {
            SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.mapContainer, supportMapFragment, "MAP_TAG");
            transaction.commit();

            Resources resources = getResources();
            if (DeviceUtils.isLandscape(getContext()) && DimenUtils.hasNavigationBar(resources)) {
                int rightNavDelta = DimenUtils.getNavigationBarWidth(resources);
                if (rightNavDelta != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mapViewContainer.getLayoutParams();
                    int rightMargin = DimenUtils.dpToPx(getContext(), 48);
                    layoutParams.rightMargin = rightMargin + rightNavDelta;
                }
            }

        }
    }

    private void updatePageUtils(boolean enabled) {
        PageUtils.setActionsEnabled(getContext(), enabled);
    }

    /**
     * Rebuilds the options menu on resume. Local files also disable the shared page actions.
     */
    private void refreshMenuState() {
        getActivity().invalidateOptionsMenu();

        if (viewerFile.isLocalFile()) {
            updatePageUtils(false);
        }
    }

    private boolean isVideoPlayerShown() {
        if (getActivity() instanceof ExoPlayerActivity) {
            return ((ExoPlayerActivity) getActivity()).isPlaying();
        }
        return false;
    }


    /**
     * Lower-cases the name first, so "IMG.PNG" and "clip.Gif" both match.
     */
    private boolean isOriginalRequired() {
        return isGif() || viewerFile.getName().toLowerCase().endsWith(".png");
    }

    private boolean isBottomBarVisible() {
        if (getActivity() instanceof ImageViewerHost) {
            return ((ImageViewerHost) getActivity()).isBottomBarVisible();
        }
        return false;
    }

    /**
     * Same check as isMainBarShown. Opening details from the label overlay depends on it.
     */
    private boolean isFullscreenMode() {
        if (getActivity() instanceof ImageViewerHost) {
            return ((ImageViewerHost) getActivity()).isMainBarShown();
        }
        return false;
    }

    private boolean isLandscape() {
        if (getActivity() instanceof ImageViewerHost) {
            return ((ImageViewerHost) getActivity()).isLandscape();
        }
        return false;
    }

    /**
     * Asks the map fragment for its map, which arrives in onMapReady. Does nothing while a map is
     * held or when setupMap added no fragment.
     */
    private void loadMap() {
        if (googleMap != null) {
            return;
        }

        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("MAP_TAG");

        if (supportMapFragment == null) {
            return;
        }

        supportMapFragment.getMapAsync(this);
    }


    /**
     * Runs on the background scheduler and returns either a file path or loadingLock, updating
     * loadingStage as it goes. A local file is its own original. Otherwise, unless forceOriginal
     * is set, a complete disk-cache entry for the file hash counts as the original; incomplete
     * entries are passed over.
     */
    private Object loadImageSource() throws Exception {
        if (viewerFile.isLocalFile()) {
            loadingStage = LoadingStage.ORIGINAL_IS_LOADED;
            return viewerFile.getFullPath();
        }
        if (!forceOriginal) {
            DiskCacheEntry cachedItem = DiskCache.getInstance().find(getContext(), viewerFile.getHash());
            if (cachedItem != null && cachedItem.isComplete()) {
                loadingStage = LoadingStage.ORIGINAL_IS_LOADED;
                return cachedItem.getFile().getAbsolutePath();
            }
        }

        // returning the lock object means that nothing could be taken from a cache
        if (loadingStage.isPastThumbLoading() && !forceOriginal) {
            return loadingLock;
        } else {
            // A cached thumbnail file moves the stage to THUMB_IS_LOADED. When there is none, the
            // sentinel is returned.
            BinaryResource cachedImage = fetchCachedImage(viewerFile.getFullPath(), viewerFile.isFromUrl());
            if (cachedImage != null) {
                loadingStage = LoadingStage.THUMB_IS_LOADED;
                return ((FileBinaryResource) cachedImage).getFile().getAbsolutePath();
            } else {
                return loadingLock;
            }
        }
    }

    private void cancelShowProgress() {
        cancelCallback(showProgressRunnable);
        showProgressRunnable = null;
    }

    private void cancelPostponedTransition() {
        cancelCallback(postponedTransitionRunnable);
        postponedTransitionRunnable = null;
    }

    /**
     * Lifts the face button and the attractions strip above the bottom toolbar. The margin is the
     * toolbar height plus 45dp, minus the navigation bar height unless the host reports landscape
     * while the resources are in portrait. For example, a 168 px toolbar plus 135 px (45dp at
     * density 3) gives 303, and subtracting a 144 px bar leaves 159.
     */
    private void updateRecognitionArea() {
        if (faceButtonContainer == null || attractionsList == null) {
            return;
        }

        int clickableHeight = getActivity().findViewById(R.id.bottom_toolbar).getHeight()
                + DimenUtils.dipToPixels(45, getContext());
        boolean landscapeWithPortraitLayout = isLandscape() & getView().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        int navBarHeight = !landscapeWithPortraitLayout ? DimenUtils.getNavigationBarHeight(getContext()) : 0;

        clickableHeight -= navBarHeight;

        DimenUtils.setBottomMargin(faceButtonContainer, clickableHeight);
        faceButtonContainer.invalidate();
        String message = "CA-1777 recognitionResultsClickableArea.setVisibility "
                + viewerFile.getFullPath() + " VISIBLE "
                + clickableHeight + " screen high= "
                + DeviceUtils.getDisplaySize(getContext())[1];

        DimenUtils.setBottomMargin(attractionsList, clickableHeight);

        getView().invalidate();
    }



    /**
     * Horizontal face list with 8dp spacing. The first decoration is removed before the new one is
     * added, so repeated setup keeps a single decoration. A fresh adapter replaces any earlier
     * one, and onFacesFound fills it.
     */
    @Override
    public void setupFaces() {
        if (getView() == null) return;

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.facesRecyclerView);
        if (recyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int padding = DimenUtils.dpToPx(getContext(), 8);

        RecyclerView.ItemDecoration decoration = null;
        if (recyclerView.getItemDecorationCount() > 0) {
            decoration = recyclerView.getItemDecorationAt(0);
        }
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
        recyclerView.addItemDecoration(new FacesItemDecoration(padding, padding));
        this.faceAdapter = new FacesAdapter(this);
        recyclerView.setAdapter(faceAdapter);
    }

    public void collapseBehaviour() {
        ImageBehaviour imageBehaviour = getImageBehaviour();
        if (imageBehaviour != null) {
            imageBehaviour.collapse();
        }
    }

    /**
     * Null for files that are not cloud files.
     */
    public CloudFile getCloudFile() {
        if (viewerFile.isCloudFile()) {
            return viewerFile.getCloudFile();
        }
        return null;
    }

    @Override
    public String getTitle() {
        return viewerFile.getName();
    }

    @Override
    public void onSubtitleCleared() {

    }

    /**
     * Full path for cloud files and null otherwise; onShown passes it to the this-day request.
     */
    public String getCloudPath() {
        if (viewerFile.isCloudFile()) {
            return viewerFile.getFullPath();
        }
        return null;
    }

    /**
     * Null once onDestroy has cleared viewerPage, or when the page holds another kind of view.
     */
    public GifAnimationView getGifView() {
        if (viewerPage == null) {
            return null;
        }
        if (viewerPage.getView() instanceof GifAnimationView) {
            return (GifAnimationView) viewerPage.getView();
        } else {
            return null;
        }
    }

    /**
     * Null once onDestroy has cleared viewerPage, or when the page holds another kind of view.
     */
    public SubsamplingScaleImageView getSubsamplingView() {
        if (viewerPage == null) {
            return null;
        }
        if (viewerPage.getView() instanceof SubsamplingScaleImageView) {
            return (SubsamplingScaleImageView) viewerPage.getView();
        } else {
            return null;
        }
    }

    /**
     * Starts the info and recognition requests for the page. It proceeds only for subsampling, GIF
     * or plain ImageView pages that have a live view. A type of 0 is first resolved from the name.
     * JPEGs with EXIF support post an image-info request on the EventBus, for cloud or local
     * files; all other files hide the map at once. Cloud files with a full path also ask the
     * service for image info.
     */
    public void loadContent() {
        if (viewerPage != null && !(viewerPage.getView() instanceof SubsamplingScaleImageView)
                && !(viewerPage.getView() instanceof GifAnimationView)) {
            View viewerPageView = viewerPage.getView();
            if (!(viewerPageView instanceof ImageView)) {
                return;
            }
        }

        if (getView() == null) {
            return;
        }

        if (viewerFile.getFullPath() != null) {

            if (viewerFile.getType() == 0) {
                int type = CloudUtils.getFileType(viewerFile.getName());
                viewerFile.setType(type);
            }

            if (viewerFile.isExifSupported() && isJpeg()) {
                if (viewerFile.isCloudFile()) {
                    String path = viewerFile.getPath();
                    EventBus.post(new CloudImageInfoRequest(path, viewerFile.getName(),
                            FileId.from(viewerFile.getCloudFile()), viewerFile.getSize(), ThumbSize.xm1, null));
                } else if (viewerFile.isLocalFile()) {
                    String path = viewerFile.getFullPath();
                    EventBus.post(new LocalImageInfoRequest(path));
                }
            } else {
                hideAddToCloudButton(viewerFile.getFullPath());
            }

            if (viewerFile.isCloudFile()) {
                CameraUploadService.requestImageInfo(viewerFile.getFullPath());
            }
        }

        // Recognition needs a subsampling page. The faces list is set up when isFacesEnabled and
        // isFacesAvailable both hold, the objects list when objects are enabled and available, and
        // then this-day and the presenter's recognition load follow. Other cloud pages with faces
        // disabled ask the service to refresh the face settings.
        if (viewerFile.isCloudFile()) {
            boolean areFacesEnabled = AppSettings.getInstance().isFacesEnabled();
            boolean areObjectsEnabled = AppSettings.getInstance().isFacesAvailable();

            String message = "1494 showing in properties " + areFacesEnabled;

            if (viewerPage instanceof SubsamplingPage) {
                if (areFacesEnabled && areObjectsEnabled) {
                    setupFaces();
                }
                if (AppSettings.getInstance().isObjectsEnabled() && AppSettings.getInstance().isObjectsAvailable()) {
                    setupObjectsList();
                }
                setupThisDay();
                presenter.loadRecognition(viewerFile.getFullPath());
            } else if (!areFacesEnabled) {
                CameraUploadService.refreshFacesSettings();
            }

        }
    }

    /**
     * Same setup as setupFaces, with 2dp spacing and an ObjectsAdapter that onObjectsFound fills.
     */
    public void setupObjectsList() {
        if (getView() == null) return;

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.objectsRecyclerView);

        if (recyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int padding = DimenUtils.dpToPx(getContext(), 2);

        RecyclerView.ItemDecoration decoration = null;
        if (recyclerView.getItemDecorationCount() > 0) {
            decoration = recyclerView.getItemDecorationAt(0);
        }
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
        recyclerView.addItemDecoration(new ObjectsItemDecoration(padding, padding));
        this.objectAdapter = new ObjectsAdapter(this);
        recyclerView.setAdapter(objectAdapter);
    }

    /**
     * Binds the this-day holder when the layout has its container. onThisDayFound fills it later.
     */
    public void setupThisDay() {
        if (getView() == null) return;

        View thisDayContainer = getView().findViewById(R.id.thisDayContainer);

        if (thisDayContainer == null) {
            return;
        }

        this.thisDayView = new ThisDayViewHolder(thisDayContainer, this);

    }


    public boolean isGif() {
        return viewerFile.getName().toLowerCase().endsWith(".gif");
    }


    public boolean isBehaviourExpanded() {
        ImageBehaviour imageBehaviour = getImageBehaviour();
        return imageBehaviour != null && imageBehaviour.isExpanded();
    }


    /**
     * Case-insensitive ".jpg" or ".jpeg" suffix. loadContent requests EXIF only when it holds.
     */
    public boolean isJpeg() {
        return viewerFile.getName().toLowerCase().endsWith(".jpeg") || viewerFile.getName().toLowerCase().endsWith(".jpg");
    }


    public void expandBehaviour() {
        ImageBehaviour imageBehaviour = getImageBehaviour();
        if (imageBehaviour != null) {
            imageBehaviour.expand();
        }
    }

    /**
     * Disables the behaviour and then starts loadContent. Re-enabling happens on a cache miss in
     * onImageLoaded, in showDecodeError, on a failed original or thumbnail download, and on a
     * stopped download.
     */
    @Override
    public void onPageSelected() {
        ImageBehaviour imageBehaviour = getImageBehaviour();
        if (imageBehaviour != null) {
            imageBehaviour.setEnabled(false);
        }
        loadContent();
    }

    /**
     * Subtracts 90 from the view's current rotation in degrees and wraps the result with Java's
     * remainder, which keeps the sign: 0 becomes -90, and -270 becomes 0. The view's orientation
     * is then set through RotationUtils and the behaviour is refreshed. The cast assumes a
     * subsampling page.
     */
    public void rotateImage() {
        SubsamplingScaleImageView singleImageView = (SubsamplingScaleImageView) viewerPage.getView();
        rotation = (RotationUtils.toDegrees(singleImageView.getCurrentRotation()) - 90) % 360.0F;
        rotationOffset -= 90;
        singleImageView.setOrientation(RotationUtils.toOrientation((int) rotation));
        updateBehaviourState();
    }

    /**
     * Request code 0 returns early, and so do results without data. 111 delivers an edited face to
     * both the adapter and the overlay. 112 and 113 carry either a deleted object, which is
     * removed, or a changed one, which is updated; a deleted object takes precedence.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                return;
        }

        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 111:
                Face newFace = (Face) data.getSerializableExtra("EXTRA_FACE");
                if (newFace == null) {
                    return;
                }
                if (faceAdapter != null) {
                    faceAdapter.updateFace(newFace);
                    if (recognizedLabelsView != null) {
                        recognizedLabelsView.updateFace(newFace);
                    }
                    getView().invalidate();
                }
                break;
            case 112:
            case 113:
                if (objectAdapter == null) {
                    break;
                }
                ObjectOnImage deletedObject =
                        (ObjectOnImage) data.getSerializableExtra("EXTRA_DELETED_OBJECT");

                if (deletedObject != null) {
                    objectAdapter.removeObject(deletedObject);
                } else {
                    ObjectOnImage changedObject = (ObjectOnImage) data.getSerializableExtra("EXTRA_CHANGED_OBJECT");
                    if (changedObject != null) {
                        objectAdapter.updateObject(changedObject);
                    }
                }
                break;
        }

    }

    /**
     * Shows the closed link state, using the current view when none is passed. For files where
     * hasAttribute(1) holds, a hidden file is unhidden, the reverse of setLinkOpened.
     */
    public void setLinkClosed(View rootView) {
        if (rootView == null) {
            if (getView() == null) return;
            rootView = getView();
        }
        ((TextView) rootView.findViewById(R.id.webLinkAccessTextView)).setText(getResources().getString(R.string.imageviewer_info_link_access_closed));
        ((ImageView) rootView.findViewById(R.id.sharingIndicator)).setImageResource(R.drawable.ic_imageviewer_sharing_indicator_disabled);
        if (isLargeScreen) {
            ((ImageView) rootView.findViewById(R.id.linkIcon)).setImageResource(R.drawable.ic_imageviewer_link_closed);
        }
        if (viewerFile.hasAttribute(1) && viewerFile.isHidden()) {
            viewerFile.unhide();
        }
    }

    /**
     * Fills the size/date line and the device rows. Incoming values are stored unless restored
     * state is in force; in that case the first call only clears hasInfoBundle, and the values
     * shown are the arguments passed in. A null root view falls back to the current view.
     */
    public void showExifInfo(View rootView, String time, String imageWidth, String imageHeight, String megapixels, String make, String model) {
        List<String> itemInfos = new ArrayList<>();

        if (!hasInfoBundle) {
            this.time = time;
            imageSize = ((ImageViewerActivity) getActivity()).getImageSize();
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.megapixels = megapixels;
            this.make = make;
            this.model = model;
        } else {
            hasInfoBundle = false;
        }
        if (rootView == null) {
            rootView = getView();
        }

        // The line is "size / date", or "size / date, time" when a time is known. It is written
        // unless the joined text is the literal string null.
        itemInfos.add(imageSize);
        String dateTaken = DateFormats.formatDate(getContext(), getActivityPosition());
        itemInfos.add(time != null ? dateTaken + ", " + time : dateTaken);
        String sizeString = TextUtils.join(" / ", itemInfos);
        if (!"null".equals(sizeString)) {
            ((TextView) rootView.findViewById(R.id.sizeDateTextView)).setText(sizeString);
        }

        // The device row needs width, height and megapixels all present. Make and model must both
        // be present, or the "not recognized" text is shown. Width 4000, height 3000 and
        // megapixels "12 MP" give "4000x3000 / 12 MP", reusing the cleared list.
        if (imageWidth != null && imageHeight != null && megapixels != null) {
            rootView.findViewById(R.id.deviceContainer).setVisibility(View.VISIBLE);
            String resultMake = getResources().getString(R.string.imageviewer_info_device_not_recognized);
            if (make != null && model != null) {
                resultMake = make + " " + model;
            }
            ((TextView) rootView.findViewById(R.id.deviceTextView)).setText(String.format("%s", resultMake));

            itemInfos.clear();
            itemInfos.add(imageWidth + "x" + imageHeight);
            itemInfos.add(megapixels);
            ((TextView) rootView.findViewById(R.id.exifTagsTextView)).setText(TextUtils.join(" / ", itemInfos));

            //for analytics
            if (analyticsHelper != null) {
                analyticsHelper.setWithDeviceInfo(ImageViewerAnalyticsHelper.WITH_DEVICE_INFO.yes);
            }
        } else {
            // Without device info, large screens also zero the cloud path frame's left margin.
            rootView.findViewById(R.id.deviceContainer).setVisibility(View.GONE);
            if (isLargeScreen) {
                View cloudPathFrameLayout = rootView.findViewById(R.id.cloudPathFrameLayout);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cloudPathFrameLayout.getLayoutParams();
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
                cloudPathFrameLayout.requestLayout();
            }
        }

        updateBehaviourState();

        Analytics.getInstance().onExifShown();
    }


    /**
     * Ignores info whose cloud file hash differs from this page's file. The share row is shown
     * only when a cloud file was passed, and the link row follows hasLink. The behaviour is
     * refreshed because the sheet's height may have changed.
     */
    @Override
    public void showShareInfo(View rootView, CloudFile cloudFile, boolean hasLink) {
        hasWebLink = hasLink;
        if (cloudFile != null) {
            if (!Arrays.equals(viewerFile.getHash(), cloudFile.hash)) {
                return;
            }

        }
        if (rootView == null) {
            if (getView() == null) return;
            rootView = getView();
        }
        setShareInfoVisible(rootView, cloudFile != null);
        if (hasLink) {
            setLinkOpened(rootView);
        } else {
            setLinkClosed(rootView);
        }
        updateBehaviourState();
    }


    @Override
    public void onMapInitParams(String path, double latitude, double longitude) {
        String message = "1376 map initMapParams " + path;
        // Coordinates that arrived for another path are ignored before they are stored.
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        // While restored state is in force the stored coordinates stay as they are, but the marker
        // is still placed at the incoming ones.
        if (!hasInfoBundle) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        showMapMarker(latitude, longitude);
    }

    /**
     * The bitmap is not shown directly: loadImage reads the source again through the caches. Cloud
     * files then get their page actions enabled, and on API 21 and later the postponed enter
     * transition is started.
     */
    @Override
    public void onImageReady(String path, Bitmap bitmap) {
        if (getActivity() == null) {
            return;
        }
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        progressArea.setVisibility(View.GONE);

        loadImage();
        getActivity().invalidateOptionsMenu();
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().startPostponedEnterTransition();
        }

        if (viewerFile.isCloudFile()) {
            updatePageUtils(true);
        }
    }

    /**
     * Path-checked entry point, used by onCreateView and by the path overload.
     */
    public void showExifInfo(String path, View rootView, String time, String width, String height, String megapixels, String make, String model) {
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }
        showExifInfo(rootView, time, width, height, megapixels, make, model);

    }

    /**
     * Delegates with a null root view, which the main overload replaces with the current view.
     */
    @Override
    public void showExifInfo(String time, String imageWidth, String imageHeight, String megapixels, String make, String model) {
        showExifInfo((View) null, time, imageWidth, imageHeight, megapixels, make, model);
    }

    @Override
    public void showExifInfo(String path, String time, String imageWidth, String imageHeight, String megapixels, String make, String model) {
        showExifInfo(path, null, time, imageWidth, imageHeight, megapixels, make, model);
    }

    /**
     * Faces are applied only after setupFaces has created an adapter. A null or empty list hides
     * the faces row and logs "no_faces". Otherwise the row is shown, a count bucket is logged and
     * the menu is rebuilt.
     */
    @Override
    public void onFacesFound(String path, List<Face> faces) {
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        if (faceAdapter != null) {
            faceAdapter.setFaces(faces);

            if (faces == null || faces.size() == 0) {
                setFacesVisible(false);
                FaceAnalytics.sendFacesFound("no", "no_faces");
            } else {
                setFacesVisible(true);
                FaceAnalytics.sendFacesFound("yes", FaceAnalytics.getCountBucket(faces.size()));

                getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Applied only after setupThisDay. Null info or no entities hides the banner; otherwise the
     * holder is bound and the banner shown.
     */
    @Override
    public void onThisDayFound(String path, ThisDayBannerInfo thisDayBannerInfo) {
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        if (thisDayView != null) {
            if (thisDayBannerInfo == null || CollectionHelper.isEmpty(thisDayBannerInfo.getEntities())) {
                setThisDayVisible(false);
            } else {
                thisDayView.bind(thisDayBannerInfo);
                setThisDayVisible(true);
            }
        }
    }

    /**
     * Returns early for another path, for missing image info, or for a zero width or height. When
     * both faces and attractions are empty, the results container and the tutorial are hidden.
     */
    @Override
    public void onRecognitionResult(String path, Image image, final List<Face> faces, List<ObjectOnImage> objects, List<Attraction> attractions) {
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        if (image == null) {
            return;
        }

        if (image.getWidth() == 0 || image.getHeight() == 0) {
            return;
        }

        View rootView = getView();
        SubsamplingScaleImageView subsamplingScaleImageView = getSubsamplingView();

        if (faces.isEmpty() && attractions.isEmpty()) {
            recognitionResultsContainer.setVisibility(View.GONE);
            String message = "recognitionResultsContainer.setVisibility "
                    + viewerFile.getFullPath() + " GONE";
            hideTutorial();
            return;
        }

        // The tutorial is offered only while the host's bottom bar is visible.
        if (isBottomBarVisible()){
            setTutorialVisibility(!faces.isEmpty(), !attractions.isEmpty());
        }

        recognitionResultsContainer.setVisibility(View.VISIBLE);

        // Each result replaces the overlay on the subsampling view. The label handlers open
        // details only in fullscreen mode and return whether they handled the tap.
        recognizedLabelsView = new RecognizedLabelsOverlay(getContext(), image, faces);
        ((OverlayHost) subsamplingScaleImageView).setOverlay(recognizedLabelsView);

        recognizedLabelsView.setOnLabelClickListener(new RecognizedLabelsOverlay.OnLabelClickListener() {
            @Override
            public boolean onFaceClick(Face face) {
                if (isFullscreenMode()) {
                    openFaceDetails(face);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onAttractionClick(Attraction attraction) {
                if (isFullscreenMode()) {
                    openAttractionDetails(attraction);
                    return true;
                } else {
                    hideTutorial();
                    return false;
                }
            }
        });

        if (isFullscreenMode()) {
            collapseRecognizedLabels();
        }
        // The face button toggles the overlay, mirrors its state to the main bar, hides the
        // tutorial, tells the host, and logs the face count.
        faceButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recognizedLabelsView.setShown(!recognizedLabelsView.isShown());
                setMainBarVisible(recognizedLabelsView.isShown());
                getSubsamplingView().invalidate();
                hideTutorial();
                ((ImageViewerHost) getActivity()).onLabelsToggled();
                Analytics.getInstance().onFacesButtonClick(faces.size());

                Analytics.getInstance().onFacesShown(faces.size());
            }
        });

        int faceVisibility = faces.size() == 0 ? View.GONE : View.VISIBLE;
        faceButtonContainer.setVisibility(faceVisibility);

        updateRecognitionArea();

        if (attractions.size() == 0) {
            attractionsList.setVisibility(View.GONE);
        } else {
            attractionsList.setVisibility(View.VISIBLE);
            attractionsList.setShowLeftFadeArea(faces.size() > 1);
        }

        // Item widths depend on whether faces take space to the left. With a container of 1080 px
        // at density 3 and faces present, a single item gets 1080 - 264 = 816 and several items
        // get 1080 - 294 = 786. Without faces the subtractions are 120 and 150 px.
        Context context = getContext();
        int singleItemWidth;
        int itemMargin;
        int containerWidth = recognitionResultsContainer.getWidth();

        if (faces.size() > 0) {
            singleItemWidth = containerWidth - DimenUtils.dpToPx(context, 88);
            itemMargin = DimenUtils.dpToPx(context, 98);
        } else {
            singleItemWidth = containerWidth - DimenUtils.dpToPx(context, 40);
            itemMargin = DimenUtils.dpToPx(context, 50);
        }
        int itemWidth = containerWidth - itemMargin;
        if (attractions.size() <= 1) {
            itemWidth = singleItemWidth;
        }



        attractionsList.setVisibility(attractions.size() == 0 ? View.GONE : View.VISIBLE);

        // Each attraction becomes one item of the computed width, and a click on it opens its
        // details with request code 113.
        ItemAdapter itemAdapter = new SimpleItemAdapter<>();
        for (final Attraction attraction : attractions) {
            itemAdapter.addItem(new AttractionItem(
                    attraction.getTitle(),
                    itemWidth, new AttractionItem.Listener() {
                @Override
                public void onClick() {
                    openAttractionDetails(attraction);
                }

            }));

        }
        attractionsList.setAdapter(itemAdapter);
        attractionsList.getWidth();
        // A new manager is installed for every result. Its scrollingEnabled stays false once the
        // items have been found to fit.
        attractionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {

            private boolean scrollingEnabled = true;

            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally() & scrollingEnabled;
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                if (getOrientation() != HORIZONTAL) return;

                // The extent of the laid-out children is the span from the leftmost left edge to
                // the rightmost right edge.
                int leftMost = getWidth();
                int leftRightMost = 0;

                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int left = child.getLeft();
                    int right = child.getRight();

                    leftMost = Math.min(leftMost, left);
                    leftRightMost = Math.max(leftRightMost, right);
                }

                int totalWidth = leftRightMost - leftMost;

                String message = "Total width = " + totalWidth;
                int containerWidth = getWidth();

                // center the items when they do not fill the list
                if (containerWidth > totalWidth) {
                    // For a 1000 px list whose items span 600 px and no faces, the offset is (1000
                    // - 600) / 2 = 200, and each child moves right by 200. With faces, the list's
                    // left position is subtracted first: a left of 300 gives (400 - 300) / 2 = 50.
                    // A negative offset becomes 0.
                    scrollingEnabled = false;
                    attractionsList.setShowLeftFadeArea(false);
                    int offset = (containerWidth - totalWidth) -  (faces.size() > 0 ? attractionsList.getLeft() : 0);
                    offset /= 2;
                    int childCount = getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        DimenUtils.setHorizontalMargins(child, 0, 0);
                        int currentOffset = offset > 0 ? offset : 0;
                        // A single child is re-measured, limited to the list width. If it reaches
                        // the full width it spans the list; otherwise it is shifted by half of the
                        // width minus its own width, less the list's left when faces are present,
                        // and never by less than 0.
                        if (childCount == 1) {
                            child.measure(
                                    View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
                                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY)
                            );
                            int childWidth = child.getMeasuredWidth();
                            if (childWidth >= getWidth()) {
                                layoutDecorated(
                                        child,
                                        0,
                                        child.getTop(),
                                        getWidth(),
                                        child.getBottom());
                            } else {
                                int totalOffset = (containerWidth - childWidth) - (faces.size() > 0 ? attractionsList.getLeft() : 0);
                                totalOffset /= 2;
                                if (totalOffset < 0) {
                                    totalOffset = 0;
                                }
                                layoutDecorated(
                                        child,
                                        child.getLeft() + totalOffset,
                                        child.getTop(),
                                        child.getRight() + totalOffset,
                                        child.getBottom());
                            }
                        } else {
                            layoutDecorated(
                                    child,
                                    child.getLeft() + currentOffset,
                                    child.getTop(),
                                    child.getRight() + currentOffset,
                                    child.getBottom());
                        }
                    }
                } else {
                    // The items overflow the list, so the left fade is shown.
                    attractionsList.setShowLeftFadeArea(true);
                }
            }
        });

        rootView.invalidate();
        getSubsamplingView().invalidate();
    }

    /**
     * Resets the behaviour, puts the image back at the top and the info container below the
     * screen, and clears isSheetCollapsed.
     */
    public void onPageReady(SubsamplingScaleImageView imageView) {
        ImageBehaviour imageBehaviour = getImageBehaviour();
        if (imageBehaviour != null) {
            imageBehaviour.reset();
        }
        imageView.setY(0);
        infoContainer.setY(DeviceUtils.getScreenSize(getContext())[1]);
        isSheetCollapsed = false;
    }

    /**
     * Does nothing before onCreateView creates the helper. The event carries the face count and
     * whether objects and attractions are present, each counted as absent while its adapter is
     * null.
     */
    public void logAction(ImageViewerAnalyticsHelper.ACTION_TYPE type) {
        if (analyticsHelper == null) {
            return;
        }
        analyticsHelper.setActionType(type);
        analyticsHelper.send(
                faceAdapter != null ? faceAdapter.getItemCount() : 0,
                objectAdapter != null && objectAdapter.hasObjects(),
                objectAdapter != null && objectAdapter.hasAttractions());
    }

    /**
     * Positive answers, such as the open-folder dialog started by fillInfo, are handled by
     * FileActions.handlePositive.
     */
    @Override
    public boolean onDialogPositive(int taskId, Bundle params) {
        return FileActions.handlePositive(this, taskId, params);
    }

    @Override
    public boolean onDialogInput(int taskId, Bundle params, String name) {
        return false;
    }

    /**
     * Shows the open link state, using the current view when none is passed. For files where
     * hasAttribute(1) holds, a visible file is hidden, the reverse of setLinkClosed.
     */
    public void setLinkOpened(View rootView) {
        if (rootView == null) {
            if (getView() == null) return;
            rootView = getView();
        }
        ((TextView) rootView.findViewById(R.id.webLinkAccessTextView))
                .setText(getResources().getString(R.string.imageviewer_info_link_access_opened));
        ((ImageView) rootView.findViewById(R.id.sharingIndicator))
                .setImageResource(R.drawable.ic_imageviewer_sharing_indicator_active);
        if (isLargeScreen) {
            ((ImageView) rootView.findViewById(R.id.linkIcon))
                    .setImageResource(R.drawable.ic_imageviewer_link_open);
        }

        if (viewerFile.hasAttribute(1) && !viewerFile.isHidden()) {
            viewerFile.hide();
        }
    }

    /**
     * Handled only for a download this page started, and only once. If a thumbnail is already
     * shown, the failure is dropped and the thumbnail stays. Otherwise broken or unsupported
     * images show the page's own error. A network failure shows the download message without a
     * report link, and NoSpaceException shows the no-space message without one. Any other failure
     * shows the download message with a link that sends a report with the path and the exception.
     */
    @Override
    public void onOriginalDownloadFail(final String path, final Exception exception) {
        if (!downloadStartFlag || !path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        downloadStartFlag = false;

        if (loadingStage == LoadingStage.THUMB_IS_LOADED) {
            return;
        }

        progressArea.setVisibility(View.GONE);
        errorAreaView.setVisibility(View.VISIBLE);

        if (handleBrokenImage(exception) || handleUnsupported(exception)) {
            errorAreaView.setVisibility(View.GONE);
        } else if (ExceptionUtils.isNoNetwork(getContext(), exception)) {
            String error_text = getString(R.string.image_viewer_page_downloading_fail);
            stateText.setText(error_text);
            reportText.setVisibility(View.GONE);
        } else {
            if (exception instanceof NoSpaceException) {
                reportText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.image_viewer_page_no_space);
                reportText.setVisibility(View.GONE);
            } else {
                stateText.setText(R.string.image_viewer_page_downloading_fail);
                reportText.setVisibility(View.VISIBLE);
                ActionSnackbar.setClickableText(getActivity(), reportText, getString(R.string.ge_report_problem_two_lines), new ActionSnackbar.ActionListener() {
                    @Override
                    public void onAction(View snackbar, String message, Bundle extras) {
                        sendErrorReport(getString(R.string.image_viewer_error_image_download) + "\n" + path, exception);
                    }
                });
            }
        }

        // Afterwards the menu is rebuilt, page actions are disabled, the postponed transition is
        // started so the activity is not left waiting, and the behaviour is re-enabled.
        getActivity().invalidateOptionsMenu();
        updatePageUtils(false);
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().startPostponedEnterTransition();
        }

        setBehaviourEnabled(true);
    }

    /**
     * Forwarded to the overlay only if a recognition result has created it.
     */
    @Override
    public void setExternalLink(String path, String externalLink) {
        if (recognizedLabelsView != null) {
            recognizedLabelsView.setExternalLink(path, externalLink);
        }
    }

    /**
     * Applied only after setupObjectsList. Object and category counts are logged. An empty or null
     * list hides the row; otherwise the row is shown and the attraction title is hidden.
     */
    @Override
    public void onObjectsFound(String path, List<ObjectOnImage> objects) {
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        if (objectAdapter != null) {
            objectAdapter.setObjects(objects);

            ImageViewerAnalyticsHelper.logObjects(objectAdapter.getObjectsCount(), objectAdapter.getCategoriesCount());

            if (objects == null || objects.size() == 0) {
                setObjectsVisible(false);
            } else {
                setObjectsVisible(true);
                showAttractions(objects);
            }
        }
    }

    /**
     * The title container is hidden for meta objects and shown otherwise, but only while the
     * objects adapter has items. The strip returns to its first item, and an ImageViewerActivity
     * host receives isSheetCollapsed through setInfoShown.
     */
    public void setAttractionTitleHidden(boolean isMeta) {
        if (objectAdapter != null && objectAdapter.getItemCount() > 0) {
            if (getView() != null) {
                if (isMeta) {
                    getView().findViewById(R.id.attractionTextViewContainer).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.attractionTextViewContainer).setVisibility(View.VISIBLE);
                }

            }
        }
        if (attractionsList != null) {
            attractionsList.scrollToPosition(0);
        }
        Activity activity = getActivity();
        if (activity instanceof ImageViewerActivity) {
            ((ImageViewerActivity)activity).setInfoShown(isSheetCollapsed);
        }
    }

    @Override
    public boolean onDialogNegative(int taskId, Bundle params) {
        // Negative answers are routed through DialogDispatcher.
        return DialogDispatcher.dispatchNegative(this, taskId, params);
    }

    /**
     * Action ids sent by the list items: 6 opens a face, 7 an object or category with request 112,
     * 8 an attraction with request 113, and 9 the first this-day entity. Action 9 does nothing
     * when there are no entities.
     */
    @Override
    public void onItemClick(int actionId, int position) {
        switch (actionId) {
            case 6:
                openFaceDetails(faceAdapter.getItem(position));
                break;
            case 7:
                ObjectOnImage objectOnImage = objectAdapter.getItem(position);
                Intent intent = BaseHeaderActivity.createIntent(getContext(), objectOnImage, 0);
                intent.putExtra("EXTRA_SOURCE", "photo_details");
                intent.putExtra("EXTRA_TYPE", objectOnImage.isMeta() ? "category" : "object");
                startActivityForResult(intent, 112);
                break;
            case 8:
                openAttractionDetails((Attraction) objectAdapter.getItem(position));
                break;
            case 9:
                ThisDayBannerInfo thisDayBannerInfo = thisDayView.getInfo();
                if (CollectionHelper.isEmpty(thisDayBannerInfo.getEntities())) {
                    return;
                }

                ThisDayItem thisDayItem = new ThisDayItem((ThisDayEntity) thisDayBannerInfo.getEntities().get(0));
                startActivity(BaseHeaderActivity.createThisDayIntent(getContext(), thisDayItem, "day_in_history", "photo_details"));
                break;
        }
    }

    @Override
    public boolean onDialogItemSelected(int taskId, int item, Bundle params) {
        return false;
    }

    @Override
    public boolean onDialogCancel(int taskId, Bundle params) {
        // Cancelled dialogs are handled by FileActions.handleCancel.
        return FileActions.handleCancel(this, taskId, params);
    }

    @Override
    public void onDialogEvent(String eventName, int eventId) {

    }

    /**
     * Does nothing once the view is gone.
     */
    public void setFacesVisible(boolean visible) {
        if (getView() != null) {
            if (visible) {
                getView().findViewById(R.id.facesContainer).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.facesContainer).setVisibility(View.GONE);
            }

        }
    }


    /**
     * Unlike the original-download failure, this one does not check downloadStartFlag, and it
     * re-enables the behaviour before classifying the error. No-space detection also covers an
     * IOException whose lower-cased message contains enospc or edquot, the POSIX names for a full
     * disk and an exceeded quota.
     */
    @Override
    public void onThumbDownloadFail(final String path, final Exception exception) {
        String message = "onThumbDownloadFail: " + exception;
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        progressArea.setVisibility(View.GONE);
        errorAreaView.setVisibility(View.VISIBLE);
        setBehaviourEnabled(true);
        if (handleBrokenImage(exception) || handleUnsupported(exception)) {
            errorAreaView.setVisibility(View.GONE);
        } else if (ExceptionUtils.isNoNetwork(getContext(), exception)) {
            String error_text = getString(R.string.image_viewer_page_downloading_fail);
            stateText.setText(error_text);
            reportText.setVisibility(View.GONE);
        } else {
            if ((exception instanceof IOException
                    && exception.getMessage() != null &&
                    exception.getMessage().length() > 0 &&
                    (exception.getMessage().toLowerCase().contains("enospc") ||
                            exception.getMessage().toLowerCase().contains("edquot")))
                    || exception instanceof NoSpaceException) {
                reportText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.image_viewer_page_no_space);
                reportText.setVisibility(View.GONE);
            } else {
                stateText.setText(R.string.image_viewer_page_downloading_fail);
                reportText.setVisibility(View.VISIBLE);
                ActionSnackbar.setClickableText(getActivity(), reportText, getString(R.string.ge_report_problem_two_lines), new ActionSnackbar.ActionListener() {
                    @Override
                    public void onAction(View snackbar, String message, Bundle extras) {
                        sendErrorReport(getString(R.string.image_viewer_error_thumb_download) + "\n" + path + "\n", exception);
                    }
                });
            }
        }

        // As for the original download, the menu is rebuilt, the postponed transition is started
        // and page actions are disabled.
        getActivity().invalidateOptionsMenu();

        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().startPostponedEnterTransition();
        }
        updatePageUtils(false);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Does nothing once the view is gone.
     */
    public void setObjectsVisible(boolean visible) {
        if (getView() != null) {
            if (visible) {
                getView().findViewById(R.id.objectsContainer).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.objectsContainer).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Does nothing when the view or the this-day container is missing.
     */
    public void setThisDayVisible(boolean visible) {
        if (getView() == null) {
            return;
        }

        View thisDayContainer = getView().findViewById(R.id.thisDayContainer);
        if (thisDayContainer == null) {
            return;
        }
        thisDayContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Hides the map container and drops the map reference, so loadMap may ask for a map again. It
     * runs for files that get no EXIF request, and after a restore that has no coordinates.
     */
    @Override
    public void hideAddToCloudButton(String path) {
        if (!path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        String message = "1376 hideAddToCloudButton map view " + viewerFile.getFullPath();

        if (getView() != null && mapViewContainer != null) {
            mapViewContainer.setVisibility(View.GONE);
        }
        googleMap = null;
    }

    /**
     * Order matters. The view model and the loader are set before loadImage, because its result
     * can lead to loadThumb. The timers start after the load, and observation starts last, once
     * viewModel exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ImagePageViewModel.fromFragment(this);
        imageLoader = MetaLoader.getInstance();
        retryCount = 3;
        errorAreaView.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);
        loadImage();
        startLoadTimers();
        observeViewModel();
    }

    /**
     * readArguments must run here, before onCreateView needs viewerPage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        isLargeScreen = DeviceUtils.isLargeScreen(getContext());
    }

    /**
     * Inflates the layout of the page type and binds it. Each known page type parks the info
     * container, restores and fills the info, and reapplies restored share state. The subsampling
     * page also restores EXIF and map state, adds the zoom listener, and registers this fragment
     * as its draw callback; the GIF page registers it too. The behaviour listener and the
     * recognition views are set up for every page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        thisDayDisabled = !ConfigValues.isEnabled("this_day_enabled");
        analyticsHelper = new ImageViewerAnalyticsHelper();

        View rootView = inflater.inflate(viewerPage.getLayoutId(), container, false);
        viewerPage.bindView(rootView);

        if (viewerPage instanceof SubsamplingPage) {
            setupZoomListener();
            initInfoContainer(rootView);
            if (savedInstanceState != null) {
                restoreInfo(savedInstanceState);
            }
            fillInfo(rootView);

            if (hasInfoBundle) {
                showExifInfo(viewerFile.getFullPath(), rootView, time, imageWidth, imageHeight, megapixels, make, model);

                if (viewerFile.hasAttribute(1) && viewerFile.isCloudFile()) {
                    showShareInfo(rootView, viewerFile.getCloudFile(), hasWebLink);
                }
                // Restored zero latitude or longitude is treated as no position, so the map is
                // hidden.
                if (latitude == 0 || longitude == 0) {
                    hideAddToCloudButton(viewerFile.getFullPath());
                }
            }

            getSubsamplingView().setOnDrawCallback(this);
        } else if (viewerPage instanceof GifPage) {
            initInfoContainer(rootView);
            if (savedInstanceState != null) {
                restoreInfo(savedInstanceState);
            }
            fillInfo(rootView);

            if (hasInfoBundle) {
                if (viewerFile.hasAttribute(1) && viewerFile.isCloudFile()) {
                    showShareInfo(rootView, viewerFile.getCloudFile(), hasWebLink);
                }
            }

            getGifView().setOnDrawCallback(this);
        } else if (viewerPage instanceof StaticImagePage) {
            initInfoContainer(rootView);
            if (savedInstanceState != null) {
                restoreInfo(savedInstanceState);
            }
            fillInfo(rootView);

            if (hasInfoBundle) {
                if (viewerFile.hasAttribute(1) && viewerFile.isCloudFile()) {
                    showShareInfo(rootView, viewerFile.getCloudFile(), hasWebLink);
                }
            }
        } else if (viewerPage instanceof UnknownPage) {

        }


        // Runs after the page-specific setup has bound the content view, so getImageBehaviour
        // below can find its behaviour.
        initViews(rootView);
        ImageBehaviour behaviour = getImageBehaviour();
        if (behaviour != null) {
            // onHidden restores the results and the labels, onExpanded hides them and loads the
            // map, and onShown marks isSheetCollapsed and may start the this-day lookup.
            behaviour.setListener(new BehaviourListener() {
                @Override
                public void onHidden() {
                    isSheetCollapsed = false;
                    if (recognitionResultsContainer != null) {
                        int videoPlaying = isVideoPlayerShown() ? View.GONE : View.VISIBLE;
                        recognitionResultsContainer.setVisibility(videoPlaying);
                    }
                    if (recognizedLabelsView != null) {
                        recognizedLabelsView.setShown(
                                isMainBarShown() && !isBehaviourExpanded() && !isVideoPlayerShown());
                        getSubsamplingView().invalidate();
                    }
                }

                @Override
                public void onExpanded() {
                    if (recognitionResultsContainer != null) {
                        recognitionResultsContainer.setVisibility(View.GONE);
                        attractionsList.scrollToPosition(0);
                    }
                    setRecognizedLabelsHidden(true);
                    hideTutorial();
                    ((ImageViewerHost) getActivity()).setTutorialShown(false);
                    // A map failure is printed and the map container hidden, as long as the view
                    // still exists.
                    try {
                        loadMap();
                        if (analyticsHelper != null) {
                            analyticsHelper.setWithMap(ImageViewerAnalyticsHelper.WITH_MAP.yes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() == null || mapViewContainer == null) {
                            return;
                        }

                        mapViewContainer.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onShown() {
                    isSheetCollapsed = true;
                    // The this-day request runs only on the first onShown and only when config
                    // allows it. Local files hide the banner instead.
                    if (!tutorialShown && !thisDayDisabled) {
                        tutorialShown = true;
                        if (viewerFile.isCloudFile()) {
                            presenter.loadThisDay(getCloudPath());
                            setThisDayVisible(true);
                        } else if (viewerFile.isLocalFile()) {
                            setThisDayVisible(false);
                        }
                    }
                }
            });
        }

        faceButtonContainer = rootView.findViewById(R.id.faceButtonContainer);
        attractionsListContainer = rootView.findViewById(R.id.attractionsList);
        recognitionResultsContainer = rootView.findViewById(R.id.recognitionResultsContainer);
        if (attractionsListContainer != null) {
            attractionsList = (RecyclerViewWithScrollingFade) attractionsListContainer
                    .findViewById(R.id.attractionsList);
        }
        // Kept invisible until a recognition result with faces makes it visible. It is padded
        // above a bottom navigation bar when there is one.
        if (faceButtonContainer != null) {
            faceButtonContainer.setVisibility(View.INVISIBLE);
            if (DimenUtils.hasBottomNavigationBar(getContext())) {
                DimenUtils.setBottomPadding(faceButtonContainer, DimenUtils.getNavigationBarHeight(getContext()));
            }
        }

        topTutorial = (TextView) rootView.findViewById(R.id.topTutorial);
        rightTutorial = (TextView) rootView.findViewById(R.id.rightTutorial);


        return rootView;
    }

    /**
     * Detaches this fragment's draw and zoom callbacks from the page view and releases the
     * behaviour before dropping viewerPage. The map is cleared and set to no tiles, and the
     * adapters are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (viewerPage instanceof SubsamplingPage) {
            SubsamplingScaleImageView view = getSubsamplingView();
            if (view != null) {
                view.setOnDrawCallback(null);
                view.setOnZoomChangedListener(null);
            }
        } else if (viewerPage instanceof GifPage) {
            GifAnimationView view = getGifView();
            if (view != null) {
                view.setOnDrawCallback(null);
            }
        }

        ImageBehaviour behaviour = getImageBehaviour();
        if (behaviour != null) {
            behaviour.release();
        }

        viewerPage = null;
        if (googleMap != null) {
            googleMap.clear();
            googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        }

        faceAdapter = null;
        objectAdapter = null;
        thisDayView = null;
    }

    /**
     * Disposes the pending load, releases the this-day holder, cancels the image-info request for
     * cloud files, unregisters from the EventBus, and cancels every MetaLoader request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (thisDayView != null) {
            thisDayView.release();
        }

        if (viewerFile.isCloudFile()) {
            CameraUploadService.cancelImageInfo(viewerFile.getFullPath());
        }

        EventBus.unregister(this);

        if (imageLoader != null) {
            imageLoader.cancelAll();
        }
    }


    /**
     * Gestures are turned off, so the map only shows the marker; a tap on its container opens
     * MapActivity instead.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        Analytics.getInstance().onMapShown();
        googleMap = map;
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        showMapMarker(latitude, longitude);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMenuState();
    }

    /**
     * Writes the info keys that restoreInfo reads. BUNDLE_INFO is always true, so any restore
     * reuses these values, even nulls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("BUNDLE_CLOUD_DOWNLOAD_START_IMAGE_FLAG", downloadStartFlag);
        outState.putSerializable("BUNDLE_VIEWER_FILE", viewerFile);
        outState.putInt("BUNDLE_SCREEN_HEIGHT", screenHeight);
        outState.putInt("BUNDLE_SCREEN_WIDTH", screenWidth);
        outState.putInt("BUNDLE_POSITION", position);
        outState.putBoolean("BUNDLE_INFO", true);
        outState.putString("BUNDLE_TIME", time);
        outState.putString("BUNDLE_IMAGE_SIZE", imageSize);
        outState.putString("BUNDLE_IMAGE_WIDTH", imageWidth);
        outState.putString("BUNDLE_IMAGE_HEIGHT", imageHeight);
        outState.putString("BUNDLE_MEGAPIXELS", megapixels);
        outState.putString("BUNDLE_MAKE", make);
        outState.putString("BUNDLE_MODEL", model);
        outState.putBoolean("BUNDLE_HAS_WEBLINK", hasWebLink);
        outState.putDouble("BUNDLE_LATTITUDE", latitude);
        outState.putDouble("BUNDLE_LONGITUDE", longitude);
        BundleLogger.logSize("ImageViewerFragment onSaveInstanceState", outState);

        String message = "[ONSAVE] onSaveInstanceState: " + BundleLogger.describe(outState);

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the thumbnail request ThumbProcessor uses, derives its cache key through
     * ThumbCacheKeys, and asks the image pipeline for a resource stored under that key.
     * loadImageSource treats null as a miss.
     */
    private BinaryResource fetchCachedImage(String downloadItemPath, boolean fullSize) {
        ImageRequest imageRequest = ThumbProcessor.createRequest(downloadItemPath, CacheListChoice.DAYS, fullSize);
        CacheKey cacheKey = ThumbCacheKeys.getInstance().getKey(imageRequest, null);
        return ImagePipelineFactory.getInstance().h().getResource(cacheKey);
    }

    /**
     * Handled only for a download this page started. Hides progress, rebuilds the menu, clears the
     * flag and re-enables the behaviour.
     */
    @Override
    public void onDownloadStopped(String path) {
        if (!downloadStartFlag || !path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        progressArea.setVisibility(View.GONE);
        getActivity().invalidateOptionsMenu();
        downloadStartFlag = false;

        setBehaviourEnabled(true);
    }

    /**
     * Handled only for a download this page started. Hides progress and reloads through loadImage,
     * where the disk cache should now give the original. Then it rebuilds the menu, clears the
     * flag, and enables page actions for cloud files.
     */
    @Override
    public void onDownloadCompleted(String path) {
        if (!downloadStartFlag || !path.equalsIgnoreCase(viewerFile.getFullPath())) {
            return;
        }

        progressArea.setVisibility(View.GONE);
        loadImage();
        getActivity().invalidateOptionsMenu();
        downloadStartFlag = false;

        if (viewerFile.isCloudFile()) {
            updatePageUtils(true);
        }
    }


}
