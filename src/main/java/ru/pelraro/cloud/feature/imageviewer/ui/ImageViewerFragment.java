/*
 * Shows one image, GIF or video page of the image viewer. It picks a content delegate from the
 * file name and loads a thumbnail or the original through the thumb loader on Rx schedulers; when
 * no content comes back, it downloads the original through CloudServiceHelper. Load results reach
 * handleLoadOutcome on the main thread, which shows the content, retries, or gives way to the
 * error area, while the download and thumbnail callbacks act only when their path matches this
 * file. After the content view reports a draw through notifyDone, onImageShown requests EXIF data,
 * faces and labels, which fill a slide-up info panel with size, date, camera, map and share
 * controls, kept in step with face overlays by the ImageBehaviour in the image view's
 * CoordinatorLayout params. Order matters: bindArguments in onCreate must run before onCreateView
 * needs the delegate, and onActivityCreated starts loading, the delayed loader and transition
 * timers, and the view-model observers.
 */
package ru.pelraro.cloud.feature.imageviewer.ui;

import screen.ScreenAware;

import app.metrics.bootstrap.SpeedMetricTimer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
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

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gesture.GestureMath;
import imageviewer.ImageViewerTouchHelper;
import app.fileid.FileIdFactory;
import app.models.ExifProperties;
import app.frametiming.FrameTimerKt;
import outcome.LoadResult;
import app.snackbar2.TextSnackbars;
import payment.listeners.Toggleable;
import payment.listeners.VisibilityListener;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.api.AlbumsNavigator;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.FaceRecognitionAnalytics;
import ru.pelraro.cloud.analytics.models.sharing.Place;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.feature.imageviewer.ui.delegates.DraweeViewerDelegate;
import ru.pelraro.cloud.feature.imageviewer.ui.delegates.GifViewerDelegate;
import ru.pelraro.cloud.feature.imageviewer.ui.delegates.SubsamplingViewerDelegate;
import ru.pelraro.cloud.feature.imageviewer.ui.delegates.UriViewerDelegate;
import ru.pelraro.cloud.feature.imageviewer.ui.delegates.ViewerDelegate;
import ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels.RecognizedLabelsView;
import ru.pelraro.cloud.imageviewer.ErrorStateNotifier;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.ImageViewerItem;
import ru.pelraro.cloud.imageviewer.SharedStateListener;
import ru.pelraro.cloud.imageviewer.ViewerFile;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;
import ru.pelraro.cloud.imageviewer.utils.DrawCallback;
import ru.pelraro.cloud.imageviewer.utils.FaceAdapter;
import ru.pelraro.cloud.imageviewer.utils.HorizontalSpaceItemDecoration;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.imageviewer.utils.PanelAnimator;
import ru.pelraro.cloud.imageviewer.utils.behaviours.BehaviourCallbacks;
import ru.pelraro.cloud.imageviewer.utils.behaviours.ImageBehaviour;
import ru.pelraro.cloud.initializer.ui.MapsUiInitializer;
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.imageinfo.Image;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.exceptions.ImageBrokenException;
import ru.pelraro.cloud.net.exceptions.ImageUnSupportException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ImageViewerViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ShareButtonEvent;
import ru.pelraro.cloud.presentation.imageviewer.ViewerItemState;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.LoadExifEvent;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.map.MapActivity;
import ru.pelraro.cloud.ui.viewer.extensions.ImageViewerComposeViewKt;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.ui.widget.DelegateContainer;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;
import ru.pelraro.cloud.ui.widget.GifAnimationView;
import ru.pelraro.cloud.ui.widget.ImageViewWithDrawDelegates;
import ru.pelraro.cloud.utils.ExceptionUtils;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.FormatUtils;
import ru.pelraro.cloud.utils.HtmlLinkUtils;
import ru.pelraro.cloud.utils.ParcelUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.drag.TouchPanel;
import ru.pelraro.cloud.utils.reportsender.ReportSender;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.IThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.LoadingStage;

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto;
import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.core.utils.android.view.DimensionUtils;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * The host activity must be an ImageViewerActivity that also implements ImageViewerControls,
 * because several methods cast getActivity() without checking and any other host fails with a
 * ClassCastException. The listener interfaces let the presenter, thumbnail helper, content views,
 * dialogs and host call back into this page.
 */
public class ImageViewerFragment extends BaseHiltFragment<ImageViewerPresenter2> implements ImageViewerView, ScreenAware, DialogResultListener, ManualLoadThumbHelper.Listener, DrawCallback, OnMapReadyCallback, ImageViewerItem, OnItemMovedListener, SharedStateListener, VisibilityListener {
    /**
     * Keys for the values written in onSaveInstanceState; restoreInfo reads the info group back
     * from saved state, while the viewer file, position and screen sizes are read from the
     * arguments in bindArguments.
     */
    private static final String BUNDLE_CLOUD_DOWNLOAD_START_IMAGE_FLAG = "BUNDLE_CLOUD_DOWNLOAD_START_IMAGE_FLAG";
    private static final String BUNDLE_IMAGE_HEIGHT = "BUNDLE_IMAGE_HEIGHT";
    private static final String BUNDLE_IMAGE_SIZE = "BUNDLE_IMAGE_SIZE";
    private static final String BUNDLE_IMAGE_WIDTH = "BUNDLE_IMAGE_WIDTH";
    private static final String BUNDLE_INFO = "BUNDLE_INFO";
    private static final String BUNDLE_LATTITUDE = "BUNDLE_LATTITUDE";
    private static final String BUNDLE_LONGITUDE = "BUNDLE_LONGITUDE";
    private static final String BUNDLE_MAKE = "BUNDLE_MAKE";
    private static final String BUNDLE_MEGAPIXELS = "BUNDLE_MEGAPIXELS";
    private static final String BUNDLE_MODEL = "BUNDLE_MODEL";
    private static final String BUNDLE_POSITION = "BUNDLE_POSITION";
    private static final String BUNDLE_SCREEN_HEIGHT = "BUNDLE_SCREEN_HEIGHT";
    private static final String BUNDLE_SCREEN_WIDTH = "BUNDLE_SCREEN_WIDTH";
    private static final String BUNDLE_SELECTED_FILE_NAME = "BUNDLE_SELECTED_FILE_NAME";
    private static final String BUNDLE_TIME = "BUNDLE_TIME";
    private static final String BUNDLE_VIEWER_FILE = "BUNDLE_VIEWER_FILE";
    /**
     * Required argument: bindArguments throws a NullPointerException through requireNonNull when
     * it is absent, just as it does for BUNDLE_VIEWER_FILE.
     */
    private static final String EXTRA_CACHE_THUMB_LEVEL = "EXTRA_CACHE_THUMB_LEVEL";
    private static final String EXTRA_PAGE_ID = "EXTRA_PAGE_ID";
    private static final String HAS_WEBLINK = "BUNDLE_HAS_WEBLINK";
    /**
     * Tag of the child SupportMapFragment; ensureMapFragment checks it so the map is added only
     * once, also after the fragment manager restores it, and initMapFragment finds it by the same
     * tag to request the map.
     */
    private static final String MAP_TAG = "MAP_TAG";
    /**
     * Request code matched in onActivityResultDelivered to take a returned Face and merge it into
     * the face list and labels.
     */
    private static final int REQUEST_RECOGNIZE_FACE = 423;
    /**
     * Intent extra of the host activity holding a message to show once; showStartSnackbar
     * overwrites it with an empty string after display, so later pages and recreated pages skip
     * it.
     */
    private static final String START_SNACKBAR_MESSAGE = "START_SNACKBAR_MESSAGE";
    private ErrorAreaView errorArea;
    private TextView errorStateText;
    private TextView errorReportText;
    private View loadingView;
    private View errorButton;
    /**
     * Compared once in bindArguments to compute isSelectedCurrent; the transition-cancel runnable
     * blanks it when the fade time passes. Marked volatile so a write is seen by other threads.
     */
    private volatile String selectedFileName;
    private Disposable fileGetterDisposable;
    /**
     * Delayed tasks posted by scheduleTransitions on the fragment handler; each has a cancel
     * helper that removes and nulls it, and onDestroyView drops every pending handler task.
     */
    private Runnable showLoaderRunnable;
    private Runnable transitionCancelRunnable;
    private FaceAdapter facesAdapter;
    /**
     * Chosen in bindArguments from the file name. Its class decides the layout, which view
     * getImageView returns and which draw callbacks are wired. Set to null in onDestroy, after
     * which the view getters return null.
     */
    private ViewerDelegate contentDelegate;
    private ImageViewerAnalyticsHelper analyticsHelper;
    /**
     * Set for videos and special paths; passed to loadThumbOrOriginal and lets handleLoadOutcome
     * keep trying thumbnails after the first retry.
     */
    private boolean forceLoad;
    private ImagePageViewModel pageViewModel;
    private String publicId;
    private ImageViewerViewModel viewerViewModel;
    /**
     * True while this page waits for a download it started. The download callbacks act only while
     * it is set and clear it when they handle this path. It is saved with the instance state.
     */
    private boolean downloadImageRequested;
    private ExifViewModel exifViewModel;
    private View infoContainer;
    private RecognizedLabelsView faceLabels;
    /**
     * Set by onMapReady and cleared by hideMap; while it is null, showMarker does nothing and
     * initMapFragment requests the map again.
     */
    private GoogleMap googleMap;
    private View faceRecognizeButton;
    private SimpleDraweeView draweeView;
    private View facesContainer;
    private View mapContainer;
    private View mapTouchArea;
    private TextView primaryLabel;
    private TextView secondaryLabel;
    /**
     * Only ever set to true, by setUserVisibleHint; onViewCreated reads it to decide opening
     * metrics and edit analytics.
     */
    private boolean userVisible;
    private ViewerFile viewerFile;
    @Inject public OpenFileHelperWrapper openFileHelper;
    private FileId fileId;
    @Inject Provider<RemoteParams> remoteParamsProvider;
    private CacheListChoice thumbCacheLevel;
    @Inject MapsUiInitializer mapsInitializer;
    /**
     * True when this page's file id matches the selected file name from the arguments; only then
     * does showImage give the content view the transition name and start the postponed enter
     * transition before the first draw.
     */
    private boolean isSelectedCurrent;
    @Inject SharingAnalytics sharingAnalytics;
    private CloudMediaItem mediaItem;
    @Inject ThumbBind thumbBind;
    @Inject IThumbLoader thumbLoader;
    @Inject AlbumsNavigator albumsNavigator;
    @Inject ImageViewerOpeningMetricsTracker openingMetricsTracker;
    SimpleDateFormat timeFormat;
    /**
     * Subscription of the thumbnail bitmap load; replaced in loadThumbnail and disposed in
     * onDestroyView.
     */
    private Disposable loadDisposable;
    private ThumbSloTracker thumbRequest;
    @Inject AiPhotoImprovingButtonProvider aiButtonProvider;
    /**
     * Info panel values kept so they survive recreation; updateInfoText fills them unless hasInfo
     * marks values just restored from saved state.
     */
    private String time;
    private String imageSize;
    private String imageWidth;
    private String imageHeight;
    private String megapixels;
    private String cameraMake;
    private String cameraModel;
    /**
     * Coordinates for the map marker, written by showLocation unless restored values are pending,
     * and read by onMapReady. After a restore, onCreateView hides the map if either one is exactly
     * 0.0.
     */
    private double latitude;
    private double longitude;
    private int position;
    /**
     * Page index from EXTRA_PAGE_ID, compared with the position in the page view model's state to
     * tell whether this page is the current one.
     */
    private int pageId;
    private int screenHeight;
    private int screenWidth;
    private View loadingBar;
    /**
     * Set by restoreInfo when the saved state carries info values. While it is set, updateInfoText
     * and showLocation keep the restored values instead of the incoming ones. updateInfoText then
     * clears it, so the next update is stored again.
     */
    private boolean hasInfo = false;
    private boolean hasWebLink = false;
    /**
     * Remaining automatic attempts in handleLoadOutcome when the loader returns no content; reset
     * to 3 in onActivityCreated and in onErrorRetry.
     */
    private int retryCount = 3;
    /**
     * Handler for the delayed loader, transition-cancel, overlay and snackbar tasks. The
     * no-argument constructor binds it to the looper of the thread that creates the fragment.
     * onDestroyView empties it.
     */
    private Handler handler = new Handler();
    /**
     * Guards sendUseZoomAnalytics in handleZoom so the zoom event fires at most once per fragment
     * instance.
     */
    private boolean zoomAnalyticsSent = false;
    private boolean isLargeScreen = false;
    /**
     * Mirror of the lock last applied to the activity's touch panel; while it is true, the page
     * observer and handleZoom keep the faces strip hidden.
     */
    private boolean panelLocked = false;
    private SpeedMetricTimer viewOpenTimer = new SpeedMetricTimer("photo_viewer_open");
    /**
     * Callbacks invoked with the new state by onFullscreenChanged; the list is public so other
     * code can add to it, and onDestroy clears it.
     */
    public final List<Function1<Boolean, Unit>> visibilityListeners = new ArrayList<>();
    /**
     * Launches the AI photo improving screen from launchAiImprove; its results are routed to
     * onEditResult.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher;

    public ImageViewerFragment() {
        // Registering in the constructor meets the rule of the activity-result API that
        // registerForActivityResult is called before the fragment is created.
        activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> onEditResult(result));
    }

    /**
     * Requests a thumbnail bitmap only while the thumb loader reports a thumbnail stage in
     * progress. An earlier request is disposed first, so at most one bitmap load runs per page;
     * the bitmap or failure reaches onResult or onError on the main thread.
     */
    private void loadThumbnail() {
        if (!thumbLoader.isLoadingThumb()) {
            return;
        }
        Disposable disposable = loadDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        loadDisposable = thumbLoader
                .loadThumbBitmap(getActivity(), viewerFile, fileId, thumbCacheLevel, thumbRequest)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        bitmap -> onThumbBitmap(bitmap),
                        error -> onThumbFailure(error)
                );
    }

    /**
     * Looks up the date in the host activity by this page's position; requireActivity throws if
     * the fragment is detached.
     */
    private long getFileDate() {
        return ((ImageViewerActivity) requireActivity()).getFileDate(position);
    }

    /**
     * Opens the album of the given face, passing "face_on_photo" as the source.
     */
    private void openFace(Face face) {
        albumsNavigator.openFaceAlbum(requireActivity(), face.toFaceModel(), "face_on_photo");
    }

    /**
     * After a successful edit, the result extras give the new folder and name. When both exist and
     * the fragment is attached, this viewer closes and a file details screen opens on the new file
     * with a message. A missing extra leaves the viewer as it is.
     */
    private void handleEditResult(ActivityResult result) {
        if (result.getData() != null) {
            String newFolder = result.getData().getStringExtra("NEW_FILE_FOLDER");
            String newName = result.getData().getStringExtra("NEW_FILE_NAME");
            Activity activity = getActivity();
            if (activity != null && newFolder != null && newName != null) {
                activity.finish();
                ImageViewerActivity.launchFileDetailsWithMessage(activity, newFolder, newName, 0, getString(R.string.web_new_window));
            }
        }
    }

    private LoadingStage getLoadingStage() {
        return thumbLoader.getLoadingStage();
    }

    /**
     * Stops the delayed loader from appearing; handleLoadOutcome calls it as soon as an outcome
     * arrives.
     */
    private void cancelShowLoader() {
        removeCallback(showLoaderRunnable);
        showLoaderRunnable = null;
    }

    /**
     * Never returns null: a detached fragment and a missing extra both give an empty string, which
     * callers treat as no message.
     */
    private String getStartSnackbarMessage() {
        if (getActivity() == null) {
            return "";
        }
        String message = getActivity().getIntent().getStringExtra(START_SNACKBAR_MESSAGE);
        return message == null ? "" : message;
    }

    /**
     * Null check needed because both runnables are null until scheduleTransitions creates them,
     * and again after they are cancelled.
     */
    private void removeCallback(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Stops the fallback that would start the enter transition without content; showImage calls it
     * when real content is about to be shown.
     */
    private void cancelTransitionCancel() {
        removeCallback(transitionCancelRunnable);
        transitionCancelRunnable = null;
    }

    /**
     * Builds the report body from the exception text and its stack trace, each padded with blank
     * lines. If the stack trace cannot be encoded, the failure is logged and the report goes out
     * with only the exception text. A null exception sends an empty body.
     */
    private void sendErrorReport(String aHeader, Exception exception) {
        String handledText;
        if (exception != null) {
            handledText = "\n\n" + exception + "\n\n";
            try {
                handledText = handledText + "\n" + ReportSender.getStackTraceText(exception) + "\n\n";
            } catch (UnsupportedEncodingException e) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            }
        } else {
            handledText = "";
        }
        ReportSender.sendSupportReport(getActivity(), getString(R.string.send_report_photoviewer_error_theme), aHeader, handledText);
    }

    /**
     * Hides both face labels; does nothing before onCreateView has looked them up.
     */
    private void hideSecondaryLabels() {
        if (primaryLabel != null && secondaryLabel != null) {
            primaryLabel.setVisibility(View.GONE);
            secondaryLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Sends edit analytics for a freshly created page the user sees. Missing extras fall back to
     * "none" for source and public id, and the story flag is true only when both the story id and
     * the story type are present. Returns quietly without arguments or a media item.
     */
    private void openFromArguments() {
        Bundle args = getArguments();
        if (args == null || mediaItem == null) {
            return;
        }

        final String requestSource = args.getString("EXTRA_SOURCE", "none");
        final String publicId = args.getString("args_public_id", "none");
        final String requestId = args.getString("BUNDLE_ID_STORY");
        final String requestType = args.getString("BUNDLE_TYPE_STORY");

        pageViewModel.sendEditAnalytics(
                publicId,
                requestSource,
                true,
                requestId != null && requestType != null,
                requestId,
                requestType,
                true,
                mediaItem);
    }

    /**
     * Reads back the info values written by onSaveInstanceState; when the info flag is absent or
     * false, the fields stay as they are.
     */
    private void restoreInfo(Bundle bundle) {
        hasInfo = bundle.getBoolean(BUNDLE_INFO, false);
        if (hasInfo) {
            time = bundle.getString(BUNDLE_TIME);
            imageSize = bundle.getString(BUNDLE_IMAGE_SIZE);
            imageWidth = bundle.getString(BUNDLE_IMAGE_WIDTH);
            imageHeight = bundle.getString(BUNDLE_IMAGE_HEIGHT);
            megapixels = bundle.getString(BUNDLE_MEGAPIXELS);
            cameraMake = bundle.getString(BUNDLE_MAKE);
            cameraModel = bundle.getString(BUNDLE_MODEL);
            hasWebLink = bundle.getBoolean(HAS_WEBLINK);
            latitude = bundle.getDouble(BUNDLE_LATTITUDE);
            longitude = bundle.getDouble(BUNDLE_LONGITUDE);
        }
    }

    /**
     * Reads the page's inputs from the arguments. It runs in onCreate and must finish before
     * onCreateView, which needs contentDelegate. The viewer file and cache level are mandatory and
     * throw when missing. The first loading stage, the force flag, the selected-page flag and the
     * thumbnail tracker all derive from them.
     */
    private void bindArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        downloadImageRequested = args.getBoolean(BUNDLE_CLOUD_DOWNLOAD_START_IMAGE_FLAG, false);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "restore saved state...");
        Serializable recoveredFile = args.getSerializable(BUNDLE_VIEWER_FILE);
        Objects.requireNonNull(recoveredFile);
        viewerFile = (ViewerFile) recoveredFile;
        // Built from the hash and node id; its id string later serves as the transition name and
        // as the key compared with the selected file name.
        fileId = FileIdFactory.create(viewerFile.getSha1(), viewerFile.getNodeId());
        Serializable levelBundle = args.getSerializable(EXTRA_CACHE_THUMB_LEVEL);
        Objects.requireNonNull(levelBundle);
        thumbCacheLevel = (CacheListChoice) levelBundle;
        pageId = getArguments().getInt(EXTRA_PAGE_ID);
        contentDelegate = ViewerDelegate.Factory2.create(viewerFile.getName(), remoteParamsProvider);
        // GIF and PNG files start at the original-loading stage and other files at the
        // small-thumbnail stage; for example "anim.GIF" goes straight to the original.
        setLoadingStage(needsOriginalLoad() ? LoadingStage.ORIGINAL_LOADING_REQUIRED : LoadingStage.THUMB_SMALL_LOADING_REQUIRED);
        // Videos and special paths always load with force, which keeps handleLoadOutcome on
        // thumbnails on later retries.
        if (viewerFile.isVideo() || viewerFile.isSpecialPath()) {
            markForceLoad();
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> getFileDescription());
        screenHeight = args.getInt(BUNDLE_SCREEN_HEIGHT);
        screenWidth = args.getInt(BUNDLE_SCREEN_WIDTH);
        position = args.getInt(BUNDLE_POSITION);
        // May be null; openFromArguments then skips the analytics.
        mediaItem = (CloudMediaItem) args.getSerializable("EXTRA_C_MEDIA_DATA");
        selectedFileName = args.getString(BUNDLE_SELECTED_FILE_NAME);
        publicId = args.getString("b00001");
        // Marks this page as the one the viewer was opened on; a missing selected name gives
        // false.
        isSelectedCurrent = fileId.getId().equals(selectedFileName);
        thumbRequest = new ThumbSloTracker(publicId, ThumbRequestSource.VIEWER_IMAGE);
    }

    /**
     * Locks or unlocks the behaviour of the image view: the error paths lock it, and notifyDone
     * unlocks it after the content draws. Without a behaviour nothing happens.
     */
    private void setBehaviourFlag(boolean enabled) {
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.setLocked(enabled);
        }
    }

    /**
     * Sets the status bar height as the behaviour's bottom offset and reinitialises the behaviour.
     * For images on regular paths it then prepares the AI photo and adds the full-screen compose
     * button, with callbacks for launching the improve screen and showing messages. It is called
     * from updateInfoText and showFileMenu.
     */
    private void updateAiButton() {
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.setBottomOffset(getStatusBarHeight());
            behaviour.initBehaviour();
        }
        if (viewerFile.isImage() && getPublicHash() != null) {
            AiImprovablePhoto photo = new AiImprovablePhoto.FilePhoto(getPublicHash());
            aiButtonProvider.preparePhoto(photo);
            ImageViewerComposeViewKt.addFullscreenComposeViewToImageViewer(
                    this,
                    getView(),
                    aiButtonProvider,
                    () -> launchAiImprove(photo),
                    s -> showAiMessage(s)
            );
        }
    }

    /**
     * Fills the info panel header: title, size text, location row and, off tablets, the collapse
     * toggle. Without restored info and without a size yet, the size text comes from the host
     * activity by position.
     */
    private void bindInfoView(View view) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getFileName());
        ImageViewerActivity activity = (ImageViewerActivity) getActivity();
        if (!hasInfo && imageSize == null && activity != null) {
            imageSize = activity.getFileSizeText(position);
        }
        ((TextView) view.findViewById(R.id.tvValue1)).setText(String.format("%s", imageSize));
        if (viewerFile != null) {
            View location = view.findViewById(R.id.location_view);
            location.setVisibility(View.VISIBLE);
            String loc = FileUtils.stripFileUriPrefix(viewerFile.getParentPath());
            // A parent path of the root "/" is shown as the photo album name rather than as a
            // slash.
            if ("/".equals(loc)) {
                loc = getResources().getString(R.string.CloudPhotoAlbumName);
            }
            logPath(loc);
            TextView locationValue;
            // The AI variant of the location text is used only when both the user preference and
            // the remote feature flag are on; the other text view is hidden.
            if (Preferences.getInstance().isAiEnabled() && RemoteParams.getInstance().isAiFeatureEnabled()) {
                locationValue = (TextView) location.findViewById(R.id.tvLocationAi);
                location.findViewById(R.id.tvLocation).setVisibility(View.GONE);
            } else {
                locationValue = (TextView) location.findViewById(R.id.tvLocation);
                location.findViewById(R.id.tvLocationAi).setVisibility(View.GONE);
            }
            View chevron = location.findViewById(R.id.location_chevron);
            // Only regular paths get a chevron and a click that opens the location dialog for the
            // parent folder. Special paths hide the chevron. Other paths keep the layout default
            // with no click.
            if (viewerFile.isRegularPath()) {
                chevron.setVisibility(View.VISIBLE);
                location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 cloudPathContainer onClick");
                        if (viewerFile.getPath() != null) {
                            Bundle extras = new Bundle();
                            extras.putString("EXT_FULL_CLOUD_PATH", viewerFile.getParentPath());
                            extras.putString("EXT_FILE_NAME", viewerFile.getName());
                            // The dialog gets the parent path and file name in its extras; the
                            // numeric arguments are passed through as they are.
                            GeneralDialogs.create(getResources().getBoolean(R.bool.dual_pane_mode), false)
                                    .show(getActivity(),
                                            String.format(getResources().getString(R.string.fast_info_location_remove_question),
                                                    CloudFileSystemObject.getDisplayName(getContext(), viewerFile.getParentPath())),
                                            2132085138, 2132083331, 3, extras);
                        }
                    }
                });
            } else if (viewerFile.isSpecialPath()) {
                chevron.setVisibility(View.GONE);
            }
            locationValue.setText(loc);
            locationValue.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.location_view).setVisibility(View.GONE);
        }
        Resources res = getResources();
        // In landscape with a navigation bar, the panel's right margin becomes 48 dp plus the bar
        // height. At density 2.0 with a 96 px bar that is 96 + 96 = 192 px. A bar height of zero
        // leaves the margin untouched.
        if (ScreenUtils.isLandscape(getContext()) && ViewUtils2.hasNavigationBar(res)) {
            int barHeight = ViewUtils2.readNavigationBarHeight(res);
            if (barHeight != 0) {
                ((LinearLayout.LayoutParams) view.findViewById(R.id.rlProps).getLayoutParams()).rightMargin = ViewUtils2.dpToPixels(getContext(), 48) + barHeight;
            }
        }
        // The collapse toggle is wired only on non-tablet displays.
        if (getContext() != null && !ScreenUtils.hasTabletDisplay(getContext())) {
            setupCloseToggle(view);
        }
        Analytics.getInstance().trackBlockName();
    }

    /**
     * Sets the host's Toggleable state, which isPropertiesOpen reads back; a host that is not
     * Toggleable is ignored.
     */
    private void setActivityFlag(boolean isEnabled) {
        if (getActivity() instanceof Toggleable) {
            ((Toggleable) getActivity()).setEnabled(isEnabled);
        }
    }

    /**
     * Shows the share button only when there is a cloud file. When it is hidden, the right margin
     * of a view looked up by resource id is set to zero and the view is laid out again, with its
     * other margins kept.
     */
    private void setInfoContainerVisible(View view, boolean show) {
        view.findViewById(R.id.shareBe).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            bindInfoClick(view);
            return;
        }
        View linkView = view.findViewById(2131430556);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linkView.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, 0, lp.bottomMargin);
        linkView.requestLayout();
    }

    /**
     * Adds the map fragment once: only when the layout has a map container and no fragment with
     * the tag exists yet, including one restored after recreation. It applies the same landscape
     * navigation bar margin rule as the info panel.
     */
    private void ensureMapFragment() {
        if (mapContainer != null && getChildFragmentManager().findFragmentByTag(MAP_TAG) == null) {
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.mapView, mapFragment, MAP_TAG).commit();
            Resources res = getResources();
            if (ScreenUtils.isLandscape(getContext()) && ViewUtils2.hasNavigationBar(res)) {
                int barHeight = ViewUtils2.readNavigationBarHeight(res);
                if (barHeight != 0) {
                    ((ViewGroup.MarginLayoutParams) mapContainer.getLayoutParams()).rightMargin = ViewUtils2.dpToPixels(getContext(), 48) + barHeight;
                }
            }
        }
    }

    /**
     * Tells a host that implements ErrorStateNotifier.Listener whether the error area is shown;
     * other hosts are ignored.
     */
    private void notifyErrorStateChanged(Context context, boolean isVisible) {
        if (context instanceof ErrorStateNotifier.Listener) {
            ((ErrorStateNotifier.Listener) context).onErrorVisibilityChanged(isVisible);
        }
    }

    /**
     * Rebuilds the options menu on each resume; special paths also hide the viewer controls.
     */
    private void refreshMenuAndControls() {
        getActivity().invalidateOptionsMenu();
        if (viewerFile.isSpecialPath()) {
            setControlsVisible(false);
        }
    }

    /**
     * Shows the host toolbar when face labels are turned on and hides it when they are turned off.
     */
    private void notifyFaceMode(Boolean isSharedFace) {
        if (getActivity() instanceof ImageViewerControls) {
            ((ImageViewerControls) getActivity()).setToolbarVisible(isSharedFace);
        }
    }

    /**
     * True only when the page view model holds state whose position equals this page's id. No view
     * model, or no state yet, means false.
     */
    private boolean isCurrentPage() {
        ImagePageViewModel imagePageViewModel = pageViewModel;
        if (imagePageViewModel == null) {
            return false;
        }
        ViewerItemState data = (ViewerItemState) imagePageViewModel.getPageDataLiveData().getContent();
        if (data == null) {
            return false;
        }
        return pageId == data.getPosition();
    }

    private void setLoadingStage(LoadingStage stage) {
        thumbLoader.setLoadingStage(stage);
    }

    /**
     * Adds a marker only when the map is ready and its container is not gone. The camera is first
     * fitted to the bounds of that single point, using the touch area's measured size, and then
     * zoomed to level 14. Tapping the touch area opens the full map at the same coordinates.
     */
    private void showMarker(double lat, double lng) {
        if (googleMap != null && mapContainer != null && mapContainer.getVisibility() != View.GONE) {
            Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker)));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(marker.getPosition());
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), mapTouchArea.getMeasuredWidth(), mapTouchArea.getMeasuredHeight(), 0);
            googleMap.moveCamera(update);
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(14.0f));
            mapTouchArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 map onClick!");
                    MapActivity.start(ImageViewerFragment.this.getContext(), lat, lng);
                }
            });
        }
    }

    /**
     * Reads the host's Toggleable state and is false for other hosts; it is separate from
     * isPropertiesOpened, which asks the behaviour.
     */
    private boolean isPropertiesOpen() {
        if (getActivity() instanceof Toggleable) {
            return ((Toggleable) getActivity()).isEnabled();
        }
        return false;
    }

    /**
     * The toggle expands the properties panel when its bottom-aligned part is invisible or gone,
     * and collapses it when it is visible, switching the arrow icon each time. A click after the
     * fragment view is gone is logged and ignored.
     */
    private void setupCloseToggle(View view) {
        view.findViewById(2131429791).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (ImageViewerFragment.this.getView() == null) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 fragment view is null!");
                    return;
                }
                View properties = ImageViewerFragment.this.getView().findViewById(2131428747);
                View propContainerBottomAlign = properties.findViewById(R.id.rlPropsBottomAlign);
                int propsHeight = properties.getHeight();
                int visibility = propContainerBottomAlign.getVisibility();
                if (visibility != View.VISIBLE) {
                    if (visibility != View.INVISIBLE && visibility != View.GONE) {
                        return;
                    }
                    PanelAnimator.expand(properties, propsHeight,
                            PanelAnimator.showAndGetHeight(properties, propContainerBottomAlign), null);
                    ((ImageView) clicked.findViewById(R.id.ivArrow)).setImageResource(R.drawable.ic_swipeup_24dp);
                    return;
                }
                PanelAnimator.collapse(properties, propsHeight,
                        PanelAnimator.hideAndGetHeightDifference(properties, propContainerBottomAlign), null);
                ((ImageView) clicked.findViewById(R.id.ivArrow)).setImageResource(R.drawable.ic_back_24dp);
            }
        });
    }

    /**
     * Records the lock and applies it to the activity's touch panel when one exists; the field is
     * updated even without an activity.
     */
    private void setPanelLocked(boolean locked) {
        panelLocked = locked;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TouchPanel touchPanel = GestureMath.instance.getTouchPanel(activity);
            if (touchPanel != null) {
                touchPanel.setLock(locked);
            }
        }
    }

    /**
     * The extension check ignores case: "IMG.PNG" and "a.gif" both need the original.
     */
    private boolean needsOriginalLoad() {
        return isGif() || viewerFile.getName().toLowerCase().endsWith(".png");
    }

    /**
     * Places the face button 16 dp below the host toolbar; at density 3.0 with a 168 px toolbar
     * that is 168 + 48 = 216 px. It needs the activity's toolbar and the fragment view, and does
     * nothing before the button is looked up.
     */
    private void updateTopMargin() {
        if (faceRecognizeButton == null) {
            return;
        }

        int topMargin = getActivity().findViewById(R.id.toolbar).getHeight() + ViewUtils2.dpToPixels(faceRecognizeButton.getContext(), 16);

        ViewUtils2.setTopMargin(faceRecognizeButton, topMargin);
        faceRecognizeButton.invalidate();
        getView().invalidate();
    }

    private void markForceLoad() {
        forceLoad = true;
    }

    /**
     * Asks the host whether the viewer controls are visible; false for other hosts.
     */
    private boolean isControlsShown() {
        if (getActivity() instanceof ImageViewerControls) {
            return ((ImageViewerControls) getActivity()).isControlsVisible();
        }
        return false;
    }

    /**
     * Showing the error re-targets the touch panel through updateOverlayPosition; either way the
     * host is told of the change. requireContext throws if the fragment is detached.
     */
    private void setErrorVisible(boolean isVisible) {
        ViewUtils2.setVisible(errorArea, isVisible);
        if (isVisible) {
            updateOverlayPosition();
        }
        notifyErrorStateChanged(requireContext(), isVisible);
    }

    /**
     * Returns the host's fullscreen flag, which face taps and label visibility depend on; false
     * when the host lacks ImageViewerControls.
     */
    private boolean isAnyActivityFlag() {
        if (getActivity() instanceof ImageViewerControls) {
            return ((ImageViewerControls) getActivity()).isFullscreen();
        }
        return false;
    }

    @Override
    public void hideProgress() {
        setLoaderVisible(false);
    }

    /**
     * The snackbar needs a ViewGroup root, so with no view the message is dropped.
     */
    @Override
    public void showMessage(String text) {
        if (getView() instanceof ViewGroup) {
            TextSnackbars.makeTitled((ViewGroup) getView(), text).show();
        }
    }

    @Override
    public void showTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void showName(String filename) {
        TextView nameView = getView() != null ? (TextView) getView().findViewById(R.id.tvTitle) : null;
        if (nameView != null) {
            nameView.setText(filename);
        }
    }

    /**
     * Showing the loader also re-targets the touch panel, because a visible loader makes
     * updateOverlayPosition attach it to the whole page view.
     */
    private void setLoaderVisible(boolean isVisible) {
        ViewUtils2.setVisible(loadingBar, isVisible);
        if (isVisible) {
            updateOverlayPosition();
        }
    }

    /**
     * With a behaviour, applyFullscreen is called with false on the activity's coordinator layout;
     * without one, the host's Toggleable flag is flipped. The host menu is rebuilt afterwards in
     * both cases.
     */
    private void onInfoClick(View view) {
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.applyFullscreen((CoordinatorLayout) getActivity().findViewById(2131428128), false);
        } else {
            setActivityFlag(!isPropertiesOpen());
        }
        refreshActivityMenu();
    }

    private void bindInfoClick(View view) {
        view.findViewById(R.id.shareBe).setOnClickListener(v -> onShareClick(v));
    }

    /**
     * A manual retry restores all three automatic retries, replaces the error with the loader and
     * restarts the load.
     */
    private void onErrorRetry(View view) {
        retryCount = 3;
        setErrorVisible(false);
        setLoaderVisible(true);
        startFileGetter();
    }

    private void setControlsVisible(boolean isVisible) {
        PageUtils.setControlsVisible(getContext(), isVisible);
    }

    /**
     * Shows the pending message once and then blanks the intent extra, so recreated pages and
     * neighbouring pages find an empty message.
     */
    private void showStartSnackbar() {
        if (!getStartSnackbarMessage().isEmpty() && getActivity() != null) {
            TextSnackbars.makeTitledPlain((ViewGroup) getView(), getStartSnackbarMessage()).show();
            getActivity().getIntent().putExtra(START_SNACKBAR_MESSAGE, "");
        }
    }

    /**
     * Shows the primary label for shared faces and the secondary label otherwise, then asks the
     * host to show its controls. Hiding hides both labels and leaves the controls alone.
     */
    private void setSecondaryLabels(boolean isVisible, boolean isSharedFace) {
        if (!isVisible) {
            secondaryLabel.setVisibility(View.GONE);
            primaryLabel.setVisibility(View.GONE);
            return;
        }
        if (!isSharedFace) {
            secondaryLabel.setVisibility(View.VISIBLE);
            primaryLabel.setVisibility(View.GONE);
        } else {
            secondaryLabel.setVisibility(View.GONE);
            primaryLabel.setVisibility(View.VISIBLE);
        }
        ((ImageViewerControls) getActivity()).showControls();
    }

    private String getMapHiddenMessage() {
        return "1376 hideAddToCloudButton map view " + viewerFile.getPath();
    }

    /**
     * Runs the main load on the computation scheduler and delivers the result on the main thread.
     * An earlier subscription is disposed first, so a restart after a download or thumbnail
     * replaces it. Success goes through postLoadResult, and failure goes to the error state.
     */
    private void startFileGetter() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 ga startImageFileGetterTask");
        Disposable disposable = fileGetterDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        fileGetterDisposable = createThumbSingle()
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> postLoadResult(result), error -> onFileGetterError(error));
    }

    private String getFileDescription() {
        return "cloudFile = " + viewerFile;
    }

    /**
     * Routes zoom changes of the subsampling view to handleZoom. It is valid only for a
     * SubsamplingViewerDelegate, which onCreateView checks before calling.
     */
    private void initFaceDelegate() {
        ((SubsamplingViewerDelegate) contentDelegate).setZoomListener(zoomLevel -> handleZoom(zoomLevel));
    }

    /**
     * Returns Unit because it is passed to the compose button as a Kotlin function.
     */
    private Unit launchAiImprove(AiImprovablePhoto photo) {
        Intent intent = aiButtonProvider.createIntent(requireContext(), photo);
        activityResultLauncher.launch(intent);
        return Unit.INSTANCE;
    }

    /**
     * Arms two timers, removing earlier ones first. After 2000 ms without an outcome, the loader
     * appears. After the delegate's fade duration without content, selectedFileName is blanked and
     * the postponed enter transition starts anyway, so the activity does not keep waiting for this
     * page.
     */
    private void scheduleTransitions() {
        cancelShowLoader();
        cancelTransitionCancel();
        showLoaderRunnable = new Runnable() {
            @Override
            public void run() {
                setLoaderVisible(true);
            }
        };
        handler.postDelayed(showLoaderRunnable, 2000L);
        transitionCancelRunnable = new Runnable() {
            @Override
            public void run() {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Transition was cancelled");
                selectedFileName = "";
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startPostponedEnterTransition();
                }
            }
        };
        handler.postDelayed(transitionCancelRunnable, contentDelegate.getFadeDuration());
    }

    private Unit showAiMessage(String s) {
        if (getView() instanceof ViewGroup) {
            TextSnackbars.makeTitled((ViewGroup) getView(), s).show();
        }

        return Unit.INSTANCE;
    }

    /**
     * Binds EXIF data to the info panel and reacts to page changes; both observers are tied to the
     * view lifecycle, so they stop with the view.
     */
    private void observeViewModels() {
        exifViewModel.getExifData().observe(getViewLifecycleOwner(), data -> bindMetadata(data));
        pageViewModel.getPageDataLiveData().observe(getViewLifecycleOwner(), new Observer<LoadResult<ViewerItemState>>() {
            private void updateOverlay() {
                updateOverlayPosition();
            }

            // The concatenated string is never null, so only the item state decides the logged value.
            private String describeVisibility(LoadResult<ViewerItemState> loadResult) {
                if ("recognitionResultsContainer.setVisibility " + viewerFile.getPath() + " " + faceLabels != null
                        && !loadResult.getData().isVisible()) {
                    return "VISIBLE";
                }
                return "GONE";
            }

            @Override
            public void onChanged(LoadResult<ViewerItemState> loadResult) {
                if (loadResult != null) {
                    ViewerItemState data = loadResult.getData();
                    updateTopMargin();
                    // When this page is the current one, the overlay update is posted to run later
                    // on the main thread, and a public view is logged for regular files. Any other
                    // page releases its gesture state.
                    if (pageId == data.getPosition()) {
                        handler.post(() -> updateOverlay());
                        if (getCloudFile() != null) {
                            ImageViewerAnalyticsHelper.logPublicView(publicId, getCloudFile().isTypeThree());
                        }
                    } else {
                        clearImageCache();
                    }
                    if (facesContainer != null) {
                        // The faces strip shows only when the panel is not locked, the behaviour
                        // has not moved the info panel, and the state is not visible. The labels
                        // also need the state's loading flag.
                        int visibility = !panelLocked && !isPropertiesOpened() && !loadResult.getData().isVisible() ? View.VISIBLE : View.GONE;
                        facesContainer.setVisibility(visibility);
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> describeVisibility(loadResult));
                        if (faceLabels != null) {
                            faceLabels.setLabelsVisible(!panelLocked && !isPropertiesOpened()
                                    && !loadResult.getData().isVisible() && loadResult.getData().isLoading());
                        }
                        if (getImageView() != null) {
                            getImageView().invalidate();
                        }
                        // A state that is not selected hides the face labels.
                        if (!data.isSelected()) {
                            hideSecondaryLabels();
                        }
                        // Face count analytics fire only when the labels end up visible and the
                        // adapter exists.
                        if (faceLabels != null && faceLabels.isLabelsVisible() && facesAdapter != null) {
                            Analytics.getInstance().trackFacesOnPhotoCount(facesAdapter.getItemCount());
                        }
                    }
                }
            }
        });
    }

    /**
     * Only results with RESULT_OK (-1) and a ViewGroup view are handled; other result codes are
     * ignored.
     */
    private void onEditResult(ActivityResult data) {
        if (data.getResultCode() == -1 && getView() instanceof ViewGroup) {
            handleEditResult(data);
        }
    }

    /**
     * updateMenu is called only while the fragment is attached to an ImageViewerActivity.
     */
    private void refreshActivityMenu() {
        if (isAdded() && (getActivity() instanceof ImageViewerActivity)) {
            ((ImageViewerActivity) getActivity()).updateMenu();
        }
    }

    /**
     * Declared to throw because RxJava consumers may throw; passes this file's path so the path
     * check in onResult matches.
     */
    private void onThumbBitmap(Bitmap bitmap) throws Exception {
        onResult(viewerFile.getPath(), bitmap);
    }

    /**
     * Passes the failure to onError with this file's path.
     */
    private void onThumbFailure(Throwable error) throws Exception {
        onError(viewerFile.getPath(), (Exception) error);
    }

    /**
     * Receives the draw time measured by observeDrawTime and reports the screen as opened; the
     * duration value itself is not used.
     */
    private Unit onPropertiesTick(Long duration) {
        openingMetricsTracker.reportScreenOpened(viewerFile.isVideo());
        return Unit.INSTANCE;
    }

    /**
     * Shows the placeholder icon for the video or image type code instead of the content.
     */
    private void applyFileTypeMode() {
        int code = viewerFile.isVideo() ? 4099 : 4097;
        FileUtils.IconResources resources = FileUtils.iconsByType.get(code);
        contentDelegate.showPlaceholder(resources);
    }

    /**
     * Sharing is offered only for regular paths that pass isVisibleFor(1) and convert to a cloud
     * file. The click goes to the viewer view model with the image viewer as place and source, and
     * the web link block event is tracked.
     */
    private void onShareClick(View view) {
        CloudFile file = viewerFile.toCloudFile();
        if (viewerFile.isVisibleFor(1) && viewerFile.isRegularPath() && file != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ShareLinkDialogAnalytics.Place.Key", Place.IMAGE_VIEWER);
            viewerViewModel
                    .getEventHandler()
                    .invoke(
                            new ShareButtonEvent.ShareButtonClicked(
                                    file,
                                    SharingPlace.VIEWER_INFO_CONTAINER,
                                    SharingSource.IMAGE_VIEWER,
                                    bundle,
                                    publicId
                            )
                    );
            Analytics.getInstance().trackBlockWebLink();
        }
    }

    /**
     * Makes the content view visible and hands it the object; the second argument tells the
     * delegate whether this is the original. Opening metrics are reported for the current page
     * only: any stage from small thumbnail through thumbnail counts as a preview, while the
     * original counts as the full photo.
     */
    private void showImage(Object imageObject) {
        cancelTransitionCancel();
        // The selected page joins the enter transition. The transition-cancel fallback was just
        // removed, so the pre-draw hook set up here is what starts it.
        if (isSelectedCurrent) {
            setupTransition();
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ImageViewer] set image");
        contentDelegate.getView().setVisibility(View.VISIBLE);
        contentDelegate.setContent(imageObject, getLoadingStage() == LoadingStage.ORIGINAL_IS_LOADED);
        if (isCurrentPage()) {
            LoadingStage stage = getLoadingStage();
            if (stage.getLevel() >= LoadingStage.THUMB_SMALL_IS_LOADED.getLevel() && stage.getLevel() <= LoadingStage.THUMB_IS_LOADED.getLevel()) {
                openingMetricsTracker.reportPhotoPreviewShown(viewerFile.isVideo());
                return;
            }
            if (stage == LoadingStage.ORIGINAL_IS_LOADED) {
                openingMetricsTracker.reportPhotoFullShown(viewerFile.isVideo(), isPropertiesOpened());
            }
        }
    }

    private String getHiddenLabelText() {
        return "recognitionResultsContainer.setVisibility " + viewerFile.getPath() + " GONE";
    }

    /**
     * Sets the info panel's Y to the second value of the pixel screen size from ScreenUtils;
     * onImageSizeReady applies the same value again.
     */
    private void initInfoPosition(View view) {
        infoContainer = view.findViewById(R.id.rlProps);
        infoContainer.setY(ScreenUtils.getScreenSizePixels(view.getContext())[1]);
    }

    /**
     * A face tap opens its album only in fullscreen mode, and the return value reports whether the
     * tap was consumed.
     */
    private boolean onFaceTapped(Face face) {
        if (isAnyActivityFlag()) {
            openFace(face);
            return true;
        }
        return false;
    }

    /**
     * Looks up the shared views and wires the info, retry and header buttons. The map fragment is
     * ensured here, right after the map container is found, and the loader starts hidden.
     */
    private void bindViews(View view) {
        mapContainer = ViewUtils2.findView(view, R.id.map_container);
        mapTouchArea = ViewUtils2.findView(view, R.id.mapView);
        draweeView = (SimpleDraweeView) ViewUtils2.findView(view, R.id.draweeView);
        ensureMapFragment();
        loadingView = ViewUtils2.findView(view, R.id.loading_container);
        loadingBar = ViewUtils2.findView(view, R.id.pbLoading);
        setLoaderVisible(false);
        ViewUtils2.findView(view, R.id.bShowProps).setOnClickListener(v -> onInfoClick(v));
        ErrorAreaView error = (ErrorAreaView) ViewUtils2.findView(view, R.id.ivImage);
        errorArea = error;
        // Bottom padding of 48 dp, converted with TypedValue unit 1, which is density-independent
        // pixels; at density 3.0 that is 144 px.
        error.setPadding(error.getPaddingLeft(), errorArea.getPaddingTop(), errorArea.getPaddingRight(), (int) TypedValue.applyDimension(1, 48.0f, getResources().getDisplayMetrics()));
        errorStateText = errorArea.getStateText();
        errorReportText = errorArea.getReportText();
        errorButton = errorArea.getButton();
        errorButton.setVisibility(View.VISIBLE);
        errorButton.setOnClickListener(v -> onErrorRetry(v));
        View belveRiaButton = ViewUtils2.findView(view, R.id.add_to_cloud_header);
        if (belveRiaButton != null) {
            belveRiaButton.setOnClickListener(v -> ReportExtensionsKt.report(ReportDsl.named("image_viewer_ai_tordelix_click")));
        }
    }

    private void handleLoadResult(Object loadResult) {
        handleLoadOutcome(loadResult);
    }

    private void setFaceOverlay(boolean isSharedFace) {
        if (faceLabels != null) {
            faceLabels.setLabelsVisible(isSharedFace);
            if (getImageView() != null) {
                getImageView().invalidate();
            }
        }
    }

    /**
     * Posts the handling to the view's message queue so it runs later on the main thread; results
     * that arrive after the view is gone are dropped.
     */
    private void postLoadResult(Object loadResult) throws Exception {
        if (getView() != null) {
            getView().post(() -> handleLoadResult(loadResult));
        }
    }

    /**
     * Gives the content view the file id as its transition name and starts the postponed enter
     * transition just before its first draw, after layout. The listener removes itself so it fires
     * once, and returning true lets that frame draw.
     */
    private void setupTransition() {
        final View contentView = contentDelegate.getView();
        contentView.setTransitionName(fileId.getId());
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                Activity activity = getActivity();
                if (activity != null && isAdded()) {
                    activity.startPostponedEnterTransition();
                }
                return true;
            }
        });
    }

    private void onFileGetterError(Throwable throwable) throws Exception {
        showErrorState((Exception) throwable);
    }

    /**
     * Schedules the start message one second after view creation, but only when there is a message
     * and the view is a ViewGroup.
     */
    private void scheduleSnackbar() {
        if (!getStartSnackbarMessage().isEmpty() && (getView() instanceof ViewGroup)) {
            handler.postDelayed(() -> showStartSnackbar(), 1000L);
        }
    }

    private String getZoomHiddenLabelText() {
        return "recognitionResultsContainer.setVisibility " + viewerFile.getPath() + " GONE";
    }

    /**
     * Returns whether the error was a broken image. In that case the type placeholder replaces the
     * content, and the callers hide the error area again.
     */
    private boolean handleBrokenImage(Exception e) {
        if (!(e instanceof ImageBrokenException)) {
            return false;
        }
        applyFileTypeMode();
        return true;
    }

    /**
     * Zooming past 1.5 starts a forced download of the original unless it is already loaded: 1.6
     * triggers it, 1.2 does not. Any zoom above 1.0 hides faces, labels and fullscreen. At 1.0 or
     * less the faces come back unless locked or the panel is open, and the labels follow the
     * fullscreen flag. The zoom event is sent once, only while the info panel is moved.
     */
    private void handleZoom(float zoomLevel) {
        if (zoomLevel > 1.5f && getLoadingStage() != LoadingStage.ORIGINAL_IS_LOADED) {
            loadOriginal(true);
        }

        if (isPropertiesOpen()) {
            setFaceOverlay(false);
        }

        if (zoomLevel > 1.0f) {
            if (facesContainer != null) {
                facesContainer.setVisibility(View.GONE);
                setFaceOverlay(false);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> getZoomHiddenLabelText());
            }

            hideSecondaryLabels();
            ((ImageViewerControls) getActivity()).setFullscreen(false);
        } else if (facesContainer != null) {
            int facesVisibility =
                    panelLocked || isPropertiesOpened() || isPropertiesOpen()
                            ? View.GONE
                            : View.VISIBLE;
            facesContainer.setVisibility(facesVisibility);

            if (faceLabels != null) {
                faceLabels.setLabelsVisible(isAnyActivityFlag());
                getSubsamplingView().invalidate();
            }
        }

        if (!zoomAnalyticsSent && isPropertiesOpened()) {
            zoomAnalyticsSent = true;
            pageViewModel.sendUseZoomAnalytics(publicId, getCloudFile(), fileId.getId());
        }
    }

    /**
     * Same as handleBrokenImage but for unsupported formats, with its own type codes for the
     * placeholder.
     */
    private boolean handleUnsupportedImage(Exception e) {
        if (!(e instanceof ImageUnSupportException)) {
            return false;
        }
        int code = viewerFile.isVideo() ? 3 : 1;
        FileUtils.IconResources resources = FileUtils.iconsByType.get(code);
        contentDelegate.showPlaceholder(resources);
        return true;
    }

    /**
     * No EXIF data hides the map. Otherwise the creation time is shown as hours and minutes in
     * UTC, width, height and megapixels are shown when they are non-zero, and the map is shown
     * only when a location exists.
     */
    private void bindMetadata(ExifProperties data) {
        if (data == null) {
            hideMap(viewerFile.getPath());
            return;
        }
        // Created on first use and reused for later EXIF updates.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        String responseTime = timeFormat.format(Long.valueOf(data.getCreationTime()));
        // Megapixels rounded to two decimals, with a non-breaking space before the unit. For
        // example, 4032 x 3024 = 12192768 pixels gives 12.192768; times 100 that rounds to 1219,
        // so the text starts "12.19". A zero width or height gives null.
        String megapixels = data.getWidth() != 0 && data.getHeight() != 0
                ? Math.round((double) data.getWidth() * data.getHeight() / 1E06 * 100.0) / 100.0 + "\u00a0"
                + getResources().getString(R.string.image_megapixels_) : null;
        showDetails(viewerFile.getPath(), responseTime, data.getWidth() != 0 ? String.valueOf(data.getWidth()) : null, data.getHeight() != 0 ? String.valueOf(data.getHeight()) : null, megapixels, data.getMake(), data.getModel());
        if (data.getLocation() != null) {
            showLocation(viewerFile.getPath(), data.getLocation().getLat(), data.getLocation().getLon());
            return;
        }
        hideMap(viewerFile.getPath());
    }

    /**
     * Asks the cloud service to download the original and sets the request flag, so the download
     * callbacks accept this path.
     */
    private void loadOriginal(boolean forced) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ImageViewer]doLoadOriginal");
        CloudServiceHelper.downloadFile(viewerFile.getPath(), viewerFile.toCloudFile(), null, forced, false);
        downloadImageRequested = true;
    }

    /**
     * Requests the map asynchronously only when none is held and the tagged map fragment exists;
     * onMapReady receives it.
     */
    private void initMapFragment() {
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(MAP_TAG);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }
    }

    /**
     * Current page only. With neither the error nor the loader visible, the touch panel is
     * attached to the content view with a final argument of true; otherwise it is attached to the
     * whole page view with false.
     */
    private void updateOverlayPosition() {
        if (!isCurrentPage()) {
            return;
        }

        if (!ViewUtils2.isVisible(errorArea) && !ViewUtils2.isVisible(loadingBar)) {
            ImageViewerTouchHelper.instance.setupTouchPanel(this, contentDelegate.getView(), panelLocked, true);
            return;
        }
        ImageViewerTouchHelper.instance.setupTouchPanel(this, requireView(), panelLocked, false);
    }

    /**
     * Shown when the main load fails: the failure text is set, the retry button is hidden and the
     * behaviour is locked.
     */
    private void showErrorState(Exception e) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        setLoaderVisible(false);
        setErrorVisible(true);
        errorStateText.setText(R.string.file_preview_failed_message);
        errorButton.setVisibility(View.GONE);
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.setLocked(true);
        }
    }

    /**
     * Releases gesture state for both the content view and the page view when another page becomes
     * current; requireActivity throws if the fragment is detached.
     */
    private void clearImageCache() {
        GestureMath pam = GestureMath.instance;
        pam.release(requireActivity(), contentDelegate.getView());
        pam.release(requireActivity(), requireView());
    }

    /**
     * Handles the outcome only while attached and while the activity is not finishing. Any object
     * other than Unit.INSTANCE is content: it is shown and a thumbnail load may follow.
     * Unit.INSTANCE means there is nothing to show yet, so the loader stays up and a retry is
     * chosen.
     */
    private void handleLoadOutcome(Object resultObj) {
        if (isAdded() && (getActivity() == null || !getActivity().isFinishing())) {
            cancelShowLoader();
            ImageBehaviour behaviour = getBehaviour();
            if (resultObj != Unit.INSTANCE) {
                showImage(resultObj);
                setLoaderVisible(false);
                setErrorVisible(false);
                loadThumbnail();
                return;
            }
            setErrorVisible(false);
            setLoaderVisible(true);
            loadingView.setVisibility(View.VISIBLE);
            if (behaviour != null) {
                behaviour.setLocked(true);
            }
            // retryCount starts at 3. The first miss (3 to 2) loads the thumbnail. The second (2
            // to 1) and third (1 to 0) load the thumbnail only when forced, and otherwise download
            // the original. Later misses do nothing. A stage already past thumbnail loading always
            // goes to the original.
            if (retryCount-- > 0) {
                if (!getLoadingStage().isBeyondThumbLoading() && (retryCount > 1 || forceLoad)) {
                    loadThumbnail();
                    return;
                }
                loadOriginal(false);
            }
        }
    }

    /**
     * handleLoadOutcome treats a Unit.INSTANCE result from this Single as no content and any other
     * value as content to show.
     */
    private Single<Object> createThumbSingle() {
        return thumbLoader.loadThumbOrOriginal(getActivity(), viewerFile, forceLoad, fileId, thumbRequest);
    }

    private void logPath(String fullPath) {
        CloudLogger.cLogT("", "ImageViewerFragment".getClass(), true, () -> "Writing path!");
        try {
            CloudLogger.cLogT("", "ImageViewerFragment".getClass(), true, () -> fullPath);
        } catch (Exception exception) {
            CloudLogger.cLogT("", "ImageViewerFragment".getClass(), true, () -> "Exception!");
            exception.printStackTrace();
        }
    }

    /**
     * Reads the ImageBehaviour from the image view's layout params. This requires the view to sit
     * in a CoordinatorLayout. Returns null when there is no image view.
     */
    private ImageBehaviour getBehaviour() {
        View view = getImageView();
        if (view != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            return (ImageBehaviour) params.getBehavior();
        }
        return null;
    }

    /**
     * The bundle must carry the viewer file and cache level that bindArguments requires.
     */
    public static ImageViewerFragment newInstance(Bundle bundle) {
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the path for regular paths and null otherwise; updateAiButton uses it as the photo
     * id.
     */
    public String getPublicHash() {
        if (viewerFile.isRegularPath()) {
            return viewerFile.getPath();
        }
        return null;
    }

    /**
     * Returns 0 when detached, otherwise the host activity's value.
     */
    public int getStatusBarHeight() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return 0;
        }

        return ((ImageViewerActivity) activity).getStatusBarHeight();
    }

    public GifAnimationView getGifView() {
        if (contentDelegate == null || !(contentDelegate.getView() instanceof GifAnimationView)) {
            return null;
        }

        return (GifAnimationView) contentDelegate.getView();
    }

    /**
     * Shows the panel through the behaviour if it is not locked; without a behaviour nothing
     * happens.
     */
    public void openInfo() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 openInfo");
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 behaviour != null");
            behaviour.showPanelIfUnlocked();
        }
    }

    /**
     * Handles thumbnail failures for this file only, comparing paths without regard to case. A
     * failure after the small thumbnail is shown is ignored, so that thumbnail stays. Otherwise
     * the loader gives way to the error area, the behaviour is locked, the message is chosen by
     * error kind, and the menu, transition and controls are updated.
     */
    @Override
    public void onError(String path, Exception exception) {
        CloudLoggerForJ.cLogT(getClass().getName(), exception::toString);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ImageViewer]onThumbError " + exception);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onThumbDownloadFail: " + exception);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "ImageViewerFragment:onDownloadingFail");

        if (!path.equalsIgnoreCase(viewerFile.getPath())) {
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "ImageViewerFragment:onDownloadingFail valid file name!");

        if (getLoadingStage() == LoadingStage.THUMB_SMALL_IS_LOADED) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ImageViewer] Loaded small thumb");
            return;
        }

        setLoaderVisible(false);
        setErrorVisible(true);
        setBehaviourFlag(true);

        if (!handleBrokenImage(exception) && !handleUnsupportedImage(exception)) {
            // Three messages. No network gives the plain failure text. No space covers an
            // IOException whose message contains enospc or edquot in any case, and also any
            // NoSpaceException. Any other failure gets a link that sends a support report with the
            // path and the exception.
            if (ExceptionUtils.isNoNetworkError(getContext(), exception)) {
                String report = getString(R.string.file_load_failed_label);
                errorStateText.setText(report);
                errorReportText.setVisibility(View.GONE);
            } else if (exception instanceof IOException && exception.getMessage() != null && exception.getMessage().length() > 0
                    && (exception.getMessage().toLowerCase().contains("enospc")
                    || exception.getMessage().toLowerCase().contains("edquot")) || exception instanceof NoSpaceException) {
                errorReportText.setVisibility(View.VISIBLE);
                errorStateText.setText(R.string.file_load_failed_no_size_label);
                errorReportText.setVisibility(View.GONE);
            } else {
                errorStateText.setText(R.string.file_load_failed_label);
                errorReportText.setVisibility(View.VISIBLE);
                HtmlLinkUtils.setHtmlText(getActivity(), errorReportText, getString(R.string.file_load_failed_report_link), new HtmlLinkUtils.LinkClickListener() {
                    @Override
                    public void onLinkClick(View view, String url, Bundle bundle) {
                        sendErrorReport(getString(R.string.send_report_thumb_error_theme) + "\n" + path + "\n", exception);
                    }
                });
            }
        } else {
            // Broken and unsupported images show a placeholder instead, so the error area is
            // hidden again.
            setErrorVisible(false);
        }

        // Starts the postponed enter transition even on failure, since no content draw will start
        // it here.
        getActivity().invalidateOptionsMenu();
        getActivity().startPostponedEnterTransition();
        setControlsVisible(false);
    }

    public SubsamplingScaleImageView getSubsamplingView() {
        if (contentDelegate == null || !(contentDelegate.getView() instanceof SubsamplingScaleImageView)) {
            return null;
        }

        return (SubsamplingScaleImageView) contentDelegate.getView();
    }

    /**
     * Handles a failed download of this file's requested original. The request flag is cleared
     * first. If the full thumbnail is already shown, it stays and no error appears. Otherwise the
     * same messages as in onError apply, except that no space is detected only by
     * NoSpaceException.
     */
    @Override
    public void showLoadError(String path, Exception exception) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "ImageViewerFragment:onDownloadingFail");
        if (downloadImageRequested && path.equalsIgnoreCase(viewerFile.getPath())) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ImageViewer]onDownloadingFail ");
            CloudLoggerForJ.cLogT(getClass().getName(), () -> exception.toString());
            downloadImageRequested = false;
            if (getLoadingStage() != LoadingStage.THUMB_IS_LOADED) {
                CloudLoggerForJ.cLogT(getClass().getName(),
                        () -> "ImageViewerFragment:onDownloadingFail valid file name!");
                setLoaderVisible(false);
                setErrorVisible(true);
                if (!handleBrokenImage(exception) && !handleUnsupportedImage(exception)) {
                    if (ExceptionUtils.isNoNetworkError(getContext(), exception)) {
                        String report = getString(R.string.file_load_failed_label);
                        errorStateText.setText(report);
                        errorReportText.setVisibility(View.GONE);
                    } else if (exception instanceof NoSpaceException) {
                        errorReportText.setVisibility(View.VISIBLE);
                        errorStateText.setText(R.string.file_load_failed_no_size_label);
                        errorReportText.setVisibility(View.GONE);
                    } else {
                        errorStateText.setText(R.string.file_load_failed_label);
                        errorReportText.setVisibility(View.VISIBLE);
                        HtmlLinkUtils.setHtmlText(getActivity(), errorReportText, getString(R.string.file_load_failed_report_link), new HtmlLinkUtils.LinkClickListener() {
                            @Override
                            public void onLinkClick(View view, String url, Bundle bundle) {
                                sendErrorReport(getString(2132085116) + "\n" + path, exception);
                            }
                        });
                    }
                } else {
                    setErrorVisible(false);
                }
                getActivity().invalidateOptionsMenu();
                setControlsVisible(false);
                getActivity().startPostponedEnterTransition();
                setBehaviourFlag(true);
            }
        }
    }

    public ImageViewWithDrawDelegates getDrawDelegatesView() {
        if (contentDelegate == null || !(contentDelegate.getView() instanceof ImageViewWithDrawDelegates)) {
            return null;
        }

        return (ImageViewWithDrawDelegates) contentDelegate.getView();
    }

    /**
     * Handles recognised faces for this file when the image has non-zero dimensions. With faces
     * present and the preference on, it creates a labels view drawn over the image, wires face
     * taps and the recognise button, and shows the button. With no faces or the preference off,
     * the faces strip and labels are hidden.
     */
    @Override
    public void showImageInfo(String path, Image image, List<Face> recognizedFaces) {
        if (path.equalsIgnoreCase(viewerFile.getPath()) && image != null && image.getWidth() != 0 && image.getHeight() != 0) {
            View view = getImageView();
            if (!recognizedFaces.isEmpty() && Preferences.getInstance().isFacesEnabled()) {
                if (isControlsShown()) {
                    setSecondaryLabels(!recognizedFaces.isEmpty(), false);
                }
                facesContainer.setVisibility(!isPropertiesOpen() && !isPropertiesOpened() ? View.VISIBLE : View.GONE);
                // The image view must be a DelegateContainer for the labels to be drawn over it.
                faceLabels = new RecognizedLabelsView(getContext(), image, recognizedFaces);
                ((DelegateContainer) view).addDelegate(faceLabels);
                faceLabels.setClickListener(face -> onFaceTapped(face));
                if (isAnyActivityFlag()) {
                    setFaceOverlay(!isPropertiesOpened());
                }
                // The button toggles the labels, shows or hides the toolbar to match, hides the
                // viewer controls and tracks the face count.
                faceRecognizeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudLoggerForJ.cLogT(getClass().getName(),
                                () -> "faceLabelsrecognitionDelegate: Recognize clicked!!!!");
                        faceLabels.setLabelsVisible(!faceLabels.isLabelsVisible());
                        notifyFaceMode(faceLabels.isLabelsVisible());
                        if (getImageView() != null) {
                            getImageView().invalidate();
                        }
                        hideSecondaryLabels();
                        ((ImageViewerControls) getActivity()).hideControls();
                        Analytics.getInstance().trackFacesOnPhotoAction(recognizedFaces.size());
                        Analytics.getInstance().trackFacesOnPhotoCount(recognizedFaces.size());
                    }
                });
                int buttonVisibility = recognizedFaces.size() != 0 ? View.VISIBLE : View.GONE;
                faceRecognizeButton.setVisibility(buttonVisibility);
                updateTopMargin();
                getView().invalidate();
                if (getImageView() != null) {
                    getImageView().invalidate();
                }
            } else {
                facesContainer.setVisibility(View.GONE);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> getHiddenLabelText());
                hideSecondaryLabels();
            }
        }
    }

    /**
     * Returns the content view when it is one of the three drawable kinds, checked in this order.
     * Other delegates give null, which also leaves getBehaviour without a behaviour.
     */
    public View getImageView() {
        if (getSubsamplingView() != null) {
            return getSubsamplingView();
        }
        if (getGifView() != null) {
            return getGifView();
        }
        if (getDrawDelegatesView() != null) {
            return getDrawDelegatesView();
        }
        return null;
    }

    /**
     * A shared file shows the shown-props look and an unshared one the hidden look, both on the
     * fragment's own view.
     */
    @Override
    public void onSharedStateChanged(boolean isShared) {
        if (isShared) {
            showPropsShown(null);
            return;
        }
        showPropsHidden(null);
    }

    /**
     * Ignored before onCreateView has created the analytics helper; the face count is 0 without an
     * adapter.
     */
    public void trackAction(ImageViewerAnalyticsHelper.ACTION_TYPE type) {
        if (analyticsHelper == null) {
            return;
        }

        analyticsHelper.setActionType(type);
        analyticsHelper.trackPhotoDetails(
                facesAdapter != null ? facesAdapter.getItemCount() : 0,
                false,
                false
        );
    }

    /**
     * Dialog results are not consumed here.
     */
    @Override
    public boolean onDialogResult(int id, int actionId, Bundle bundle) {
        return false;
    }

    public void setFaceCountVisible(boolean isVisible) {
        if (getView() != null) {
            if (isVisible) {
                getView().findViewById(R.id.LLFaceCount).setVisibility(View.VISIBLE);
                return;
            }
            getView().findViewById(R.id.LLFaceCount).setVisibility(View.GONE);
        }
    }

    /**
     * Updates the info text only when the path matches this file, ignoring case.
     */
    public void updateInfoIfSame(String path, View frame, String time, String imageWidth, String imageHeight, String megapixels, String make, String model) {
        if (path.equalsIgnoreCase(viewerFile.getPath())) {
            updateInfoText(frame, time, imageWidth, imageHeight, megapixels, make, model);
        }
    }

    /**
     * Switches the label and icons to the hidden-props look, and unhides the viewer file when it
     * passes isVisibleFor(1) and is hidden.
     */
    public void showPropsHidden(View view) {
        // A null view falls back to the fragment's own view. Without either, nothing changes.
        View root = view != null ? view : getView();
        if (root != null) {
            ((TextView) root.findViewById(2131431468)).setText(getResources().getString(R.string.show_props_msg));
            ((ImageView) root.findViewById(R.id.ivClose)).setImageResource(R.drawable.ic_close_24dp);
            if (isLargeScreen) {
                ((ImageView) root.findViewById(R.id.shareBeImage)).setImageResource(R.drawable.ic_open_in_new_24dp);
            }
            if (viewerFile.isVisibleFor(1) && viewerFile.isHidden()) {
                viewerFile.unhide();
            }
        }
    }

    /**
     * Stores the new values unless restored ones are pending, then fills the size and date line.
     * When width, height and megapixels are all known, it also fills the device and resolution
     * lines. It falls back to the fragment's view when none is given, and ends by refreshing the
     * AI button and tracking the EXIF block.
     */
    public void updateInfoText(View view, String time, String width, String height, String megapixels, String make, String model) {
        List<String> list = new ArrayList<>();
        ImageViewerActivity activity = (ImageViewerActivity) getActivity();
        if (!hasInfo && activity != null) {
            this.time = time;
            imageSize = activity.getFileSizeText(position);
            imageWidth = width;
            imageHeight = height;
            this.megapixels = megapixels;
            cameraMake = make;
            cameraModel = model;
        } else {
            hasInfo = false;
        }
        if (view == null) {
            view = getView();
        }
        list.add(imageSize);
        String date = FormatUtils.formatDateLabel(getContext(), getFileDate());
        // The date comes from the host by position, and the time is appended when known: size "2
        // MB" with time "14:05" gives "2 MB / " plus the date and ", 14:05".
        list.add(time != null ? date + ", " + time : date);
        String joined = TextUtils.join(" / ", list);
        if (!"null".equals(joined)) {
            ((TextView) view.findViewById(R.id.tvValue1)).setText(joined);
        }
        // An unknown make or model shows the unknown-device text; the resolution line reads
        // "4032x3024 / " followed by the megapixel text.
        if (width != null && height != null && megapixels != null) {
            view.findViewById(R.id.rlValue2).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tvValue2))
                    .setText(String.format("%s",
                            make != null && model != null ? make + " " + model : getResources().getString(R.string.unknown_device_name)));
            list.clear();
            list.add(width + "x" + height);
            list.add(megapixels);
            ((TextView) view.findViewById(R.id.tvValue3)).setText(TextUtils.join(" / ", list));
            if (analyticsHelper != null) {
                analyticsHelper.setWithDeviceInfo(ImageViewerAnalyticsHelper.WITH_DEVICE_INFO.yes);
            }
        } else {
            view.findViewById(R.id.rlValue2).setVisibility(View.GONE);
            // On large screens the first value row loses its left margin when the device rows are
            // hidden.
            if (isLargeScreen) {
                View location = view.findViewById(R.id.rvValue1);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) location.getLayoutParams();
                lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                location.requestLayout();
            }
        }
        updateAiButton();
        Analytics.getInstance().trackBlockExif();
    }

    /**
     * Mirror of showPropsHidden: the label and icons switch to the shown look, and the viewer file
     * is hidden when it passes isVisibleFor(1) and is not hidden yet. With no view at all it
     * returns.
     */
    public void showPropsShown(View view) {
        if (view == null) {
            if (getView() == null) {
                return;
            }
            view = getView();
        }
        ((TextView) view.findViewById(2131431468)).setText(getResources().getString(R.string.hide_file_info));
        ((ImageView) view.findViewById(R.id.ivClose)).setImageResource(R.drawable.ic_appbar_close_white_24dp);
        if (isLargeScreen) {
            ((ImageView) view.findViewById(R.id.shareBeImage)).setImageResource(R.drawable.ic_open_in_new_white_24dp);
        }
        if (viewerFile.isVisibleFor(1) && !viewerFile.isHidden()) {
            viewerFile.hide();
        }
    }

    @Override
    public void onProgress(String s, int i) {
    }

    /**
     * Runs after the content view reports a draw. For supported photos it requests EXIF data: by
     * node id or path on regular paths, through an app event on special paths. Other files hide
     * the map. Regular paths then notify a folder change and, for subsampling or URI delegates,
     * set up the faces list when enabled and ask the presenter for image info.
     */
    public void onImageShown() {
        ViewerDelegate delegate = contentDelegate;
        if ((delegate == null || delegate.getView() instanceof SubsamplingScaleImageView
                || contentDelegate.getView() instanceof GifAnimationView
                || contentDelegate.getView() instanceof ImageViewWithDrawDelegates
                || contentDelegate.getView() instanceof ImageView)
                && getView() != null) {
            if (viewerFile.getPath() != null) {
                // A zero MIME type is filled in from the file name before the image check.
                if (viewerFile.getMimeType() == 0) {
                    int type = FileUtils.getFileKind(viewerFile.getName());
                    viewerFile.setMimeType(type);
                }
                if (viewerFile.isImage() && isSupportedPhoto(viewerFile.getName())) {
                    if (viewerFile.isRegularPath()) {
                        if (remoteParamsProvider.get().isExifByNodeIdEnabled()) {
                            exifViewModel.loadExifNew(viewerFile.getCloudId());
                        } else {
                            exifViewModel.loadExif(viewerFile.getPath());
                        }
                    } else if (viewerFile.isSpecialPath()) {
                        String path = viewerFile.getPath();
                        AppEventsController.publishAppEvent(new LoadExifEvent(path));
                    }
                } else {
                    hideMap(viewerFile.getPath());
                }
                if (viewerFile.isRegularPath()) {
                    CloudServiceHelper.notifyFolderChanged(viewerFile.getPath());
                }
            }
            if (viewerFile.isRegularPath()) {
                boolean facesEnabled = Preferences.getInstance().isFacesEnabled();
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1494 showing in properties " + facesEnabled);
                ViewerDelegate current = contentDelegate;
                // Other delegates never load image info; they only trigger a full folder sync when
                // faces are disabled.
                if (!(current instanceof SubsamplingViewerDelegate)
                        && !(current instanceof UriViewerDelegate)) {
                    if (!facesEnabled) {
                        CloudServiceHelper.syncAllFolders();
                    }
                } else {
                    if (facesEnabled) {
                        initFacesRecyclerView();
                    }
                    presenter.loadImage(viewerFile.getPath());
                }
            }
        }
    }

    @Override
    public void showImageMetadata(String time, String width, String height, String megapixels, String make, String model) {
        updateInfoText(null, time, width, height, megapixels, make, model);
    }

    /**
     * The extension check ignores case: "IMG.HEIC" passes, "a.png" does not.
     */
    public boolean isSupportedPhoto(String path) {
        return path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".jpg")
                || path.toLowerCase().endsWith(".heic");
    }

    /**
     * Coordinates are stored for onMapReady unless restored ones are pending. The marker is placed
     * now only when the path matches and the map is ready.
     */
    @Override
    public void showLocation(String path, double lattitude, double longitude) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 map initMapParams " + path);
        if (!hasInfo) {
            this.latitude = lattitude;
            this.longitude = longitude;
        }
        if (path.equalsIgnoreCase(viewerFile.getPath())) {
            showMarker(lattitude, longitude);
        }
    }

    public boolean isGif() {
        return viewerFile.getName().toLowerCase().endsWith(".gif");
    }

    @Override
    public boolean onOpenFileOption(int commandId, Bundle bundle) {
        return openFileHelper.openFile(this, commandId, bundle);
    }

    /**
     * True when the behaviour reports the info panel as moved; no behaviour means false.
     */
    public boolean isPropertiesOpened() {
        ImageBehaviour behaviour = getBehaviour();
        return behaviour != null && behaviour.isInfoMoved();
    }

    /**
     * Only the face recognition result is handled. The returned face is merged into the list and
     * the labels, and the page is redrawn. A missing face or adapter is ignored.
     */
    @Override
    public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
        super.onActivityResultDelivered(requestCode, resultCode, data);
        if (requestCode != 0 && data != null && requestCode == REQUEST_RECOGNIZE_FACE) {
            Face face = (Face) data.getSerializableExtra("EXTRA_FACE");
            if (face != null && facesAdapter != null) {
                facesAdapter.addOrUpdateFace(face);
                if (faceLabels != null) {
                    faceLabels.replaceFace(face);
                }
                requireView().invalidate();
            }
        }
    }

    /**
     * Thumbnail success for this file restarts the main load so the new thumbnail is shown,
     * rebuilds the menu, starts the enter transition and, for regular paths, shows the controls.
     * Results for other paths, or while detached, are ignored.
     */
    @Override
    public void onResult(String path, Bitmap bitmap) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ImageViewer]onThumbSuccess");
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 onThumbSuccess");
        if (getActivity() == null || !viewerFile.getPath().equalsIgnoreCase(path)) {
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "ImageViewerFragment:onThumbDownloadSuccess valid file name!");
        setLoaderVisible(false);
        startFileGetter();
        getActivity().invalidateOptionsMenu();
        getActivity().startPostponedEnterTransition();
        if (viewerFile.isRegularPath()) {
            setControlsVisible(true);
        }
        notifyErrorStateChanged(requireContext(), false);
    }

    /**
     * For this file only: the map container is hidden and the map reference is dropped, so
     * showMarker skips markers until a new map arrives.
     */
    @Override
    public void hideMap(String path) {
        if (path.equalsIgnoreCase(viewerFile.getPath())) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> getMapHiddenMessage());
            if (getView() != null && mapContainer != null) {
                mapContainer.setVisibility(View.GONE);
            }
            googleMap = null;
        }
    }

    /**
     * Records the web link flag, then updates the panel only when no cloud file is given or the
     * file's data equals this file's hash by content. A non-null file shows the share button, and
     * the flag picks the shown or hidden props look.
     */
    @Override
    public void showFileMenu(View view, CloudFile cloudFile, boolean hasWebLink) {
        this.hasWebLink = hasWebLink;
        if (cloudFile == null || Arrays.equals(viewerFile.getSha1(), cloudFile.data)) {
            if (view == null) {
                if (getView() == null) {
                    return;
                }
                view = getView();
            }
            setInfoContainerVisible(view, cloudFile != null);
            if (hasWebLink) {
                showPropsShown(view);
            } else {
                showPropsHidden(view);
            }
            updateAiButton();
        }
    }

    /**
     * Fills the faces list for this file once the adapter exists. One or more faces show the count
     * and report the face count range; none reports no faces.
     */
    @Override
    public void showFaces(String path, List<Face> faces) {
        if (path.equalsIgnoreCase(viewerFile.getPath()) && facesAdapter != null) {
            facesAdapter.setFaces(faces);
            if (faces != null && faces.size() != 0) {
                setFaceCountVisible(true);
                FaceRecognitionAnalytics.showPhotoWithFaces("yes", FaceRecognitionAnalytics.faceCountRange(faces.size()));
                getActivity().invalidateOptionsMenu();
                return;
            }
            setFaceCountVisible(false);
            FaceRecognitionAnalytics.showPhotoWithFaces("no", "no_faces");
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public String getFileName() {
        return viewerFile.getName();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void showDetails(String path, String time, String width, String height, String megapixels, String make, String model) {
        updateInfoIfSame(path, null, time, width, height, megapixels, make, model);
    }

    /**
     * Sets up the horizontal faces list with 8 dp spacing. An existing first decoration is removed
     * so repeated calls do not stack spacing, and each call installs a new adapter.
     */
    @Override
    public void initFacesRecyclerView() {
        if (getView() != null) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "1404 rec initFacesRecyclerView");
            RecyclerView facesRecyclerView = (RecyclerView) getView().findViewById(R.id.facesRecyclerView);
            if (facesRecyclerView != null) {
                facesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                int margin = ViewUtils2.dpToPixels(getContext(), 8);

                RecyclerView.ItemDecoration current = null;
                if (facesRecyclerView.getItemDecorationCount() > 0) {
                    current = facesRecyclerView.getItemDecorationAt(0);
                }
                if (current != null) {
                    facesRecyclerView.removeItemDecoration(current);
                }

                facesRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(margin, margin));
                facesAdapter = new FaceAdapter(thumbBind, this);
                facesRecyclerView.setAdapter(facesAdapter);
            }
        }
    }

    /**
     * Draw callback of the content view: unlocks the behaviour, then runs the post-display work in
     * onImageShown.
     */
    @Override
    public void notifyDone() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 onImageDrew");
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.setLocked(false);
        }
        onImageShown();
    }

    /**
     * A cancelled download of this file's original hides the loader, clears the request flag and
     * locks the behaviour.
     */
    @Override
    public void onDownloadingCancel(String path) {
        if (downloadImageRequested && path.equalsIgnoreCase(viewerFile.getPath())) {
            CloudLoggerForJ.cLogT(getClass().getName(),
                    () -> "ImageViewerFragment:onDownloadingCancel valid file name!");
            setLoaderVisible(false);
            getActivity().invalidateOptionsMenu();
            downloadImageRequested = false;
            setBehaviourFlag(true);
        }
    }

    /**
     * Starts work once the view exists: the EXIF view model is created before observeViewModels
     * uses it, retries are reset, the load and timers start, and the observers are attached.
     */
    @Override
    public void onActivityCreated(Bundle savedStateBundle) {
        super.onActivityCreated(savedStateBundle);
        exifViewModel = new ViewModelProvider(this).get(ExifViewModel.class);
        retryCount = 3;
        setErrorVisible(false);
        setLoaderVisible(false);
        startFileGetter();
        scheduleTransitions();
        observeViewModels();
    }

    /**
     * Initialises maps before any map fragment is added, obtains the page and viewer view models,
     * and reads the arguments before onCreateView needs the delegate.
     */
    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        mapsInitializer.initializeMaps();
        pageViewModel = ImagePageViewModel.fromFragment(this);
        // Scoped to the activity, so every page sends share events to the same view model.
        viewerViewModel = new ViewModelProvider(getActivity()).get(ImageViewerViewModel.class);
        bindArguments();
        isLargeScreen = ScreenUtils.hasLargeScreenFeature(getContext());
    }

    /**
     * Inflates the delegate's layout. For the three drawable delegates it positions and fills the
     * info panel, restores saved info, and sets this fragment as the draw callback so notifyDone
     * fires. Delegates that are none of those and not Drawee hide the map. Common views and
     * behaviour listeners follow for all.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "ImageViewerFragment:onCreateView");
        analyticsHelper = new ImageViewerAnalyticsHelper();
        View root = inflater.inflate(contentDelegate.getLayoutId(), container, false);
        contentDelegate.bindView(root);
        ViewerDelegate delegate = contentDelegate;
        if (delegate instanceof SubsamplingViewerDelegate) {
            initFaceDelegate();
            initInfoPosition(root);
            if (savedInstanceState != null) {
                restoreInfo(savedInstanceState);
            }
            bindInfoView(root);
            // Restored values are shown again directly. The share menu is rebuilt for regular
            // paths that pass isVisibleFor(1), and a coordinate of exactly zero hides the map.
            if (hasInfo) {
                updateInfoIfSame(viewerFile.getPath(), root, time, imageWidth, imageHeight, megapixels, cameraMake, cameraModel);
                if (viewerFile.isVisibleFor(1) && viewerFile.isRegularPath()) {
                    showFileMenu(root, viewerFile.toCloudFile(), hasWebLink);
                }
                if (latitude == 0.0 || longitude == 0.0) {
                    hideMap(viewerFile.getPath());
                }
            }
            getSubsamplingView().setOnDrawCallback(this);
            getSubsamplingView().setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onPreviewLoadError(Exception e) {}

                @Override
                public void onImageLoadError(Exception e) {
                    CloudLogger.cLogT("", getClass(), true, () -> "onImageLoadError");
                    // A failed full image load shows the type placeholder; preview load errors are
                    // ignored.
                    applyFileTypeMode();
                }
            });
        } else if (delegate instanceof GifViewerDelegate) {
            initInfoPosition(root);
            if (savedInstanceState != null) {
                restoreInfo(savedInstanceState);
            }
            bindInfoView(root);
            if (hasInfo && viewerFile.isVisibleFor(1) && viewerFile.isRegularPath()) {
                showFileMenu(root, viewerFile.toCloudFile(), hasWebLink);
            }
            getGifView().setOnDrawCallback(this);
        } else if (delegate instanceof UriViewerDelegate) {
            initInfoPosition(root);
            if (savedInstanceState != null) {
                restoreInfo(savedInstanceState);
            }
            bindInfoView(root);
            if (hasInfo && viewerFile.isVisibleFor(1) && viewerFile.isRegularPath()) {
                showFileMenu(root, viewerFile.toCloudFile(), hasWebLink);
            }
            getDrawDelegatesView().setOnDrawCallback(this);
        } else if (!(delegate instanceof DraweeViewerDelegate)) {
            hideMap(viewerFile.getPath());
        }
        bindViews(root);
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            // Behaviour events. onShow hides faces, labels and fullscreen and loads the map
            // lazily, hiding the map container if that throws. onHide locks the touch panel.
            // onBind finishes the activity after its transition. onUnbind unlocks the panel and
            // restores faces and labels.
            behaviour.addListener(new BehaviourCallbacks() {
                @Override
                public void onShow() {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Prop. swipe: onStartShowProperties");
                    if (facesContainer != null) {
                        facesContainer.setVisibility(View.GONE);
                    }
                    setFaceOverlay(false);
                    hideSecondaryLabels();
                    ((ImageViewerControls) getActivity()).setFullscreen(false);
                    try {
                        initMapFragment();
                        if (analyticsHelper != null) {
                            analyticsHelper.setWithMap(ImageViewerAnalyticsHelper.WITH_MAP.yes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null && mapContainer != null) {
                            mapContainer.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onHide() {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Prop. swipe: onPropertiesShowed");
                    setPanelLocked(true);
                }

                @Override
                public void onBind() {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finishAfterTransition();
                    }
                }

                @Override
                public void onUnbind() {
                    setPanelLocked(false);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Prop. swipe: onPropertiesHiden");
                    if (facesContainer != null) {
                        facesContainer.setVisibility(!isPropertiesOpen() && !isPropertiesOpened() ? View.VISIBLE : View.GONE);
                    }
                    if (faceLabels != null) {
                        faceLabels.setLabelsVisible(isAnyActivityFlag() && !isPropertiesOpened() && !isPropertiesOpen());
                        if (getImageView() != null) {
                            getImageView().invalidate();
                        }
                    }
                }
            });
        }
        // Views looked up by resource id; the face button starts invisible until showImageInfo
        // finds faces.
        faceRecognizeButton = root.findViewById(2131428836);
        facesContainer = root.findViewById(2131430350);
        if (faceRecognizeButton != null) {
            faceRecognizeButton.setVisibility(View.INVISIBLE);
            // The left margin becomes 12 dp plus the left inset of the system bars and display
            // cutout; at density 3.0 with no left inset that is 36 px. The insets are passed on
            // unchanged.
            DimensionUtils.setInsetsListener(faceRecognizeButton, (v, compat, rect) -> {
                Insets insets = compat.getInsets(WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                lp.setMargins(ViewUtils2.dpToPixels(v.getContext(), 12) + insets.left, lp.topMargin,
                        lp.rightMargin, lp.bottomMargin);
                v.requestLayout();
                return compat;
            });
        }
        primaryLabel = (TextView) root.findViewById(2131430980);
        secondaryLabel = (TextView) root.findViewById(2131430413);
        return root;
    }

    /**
     * Clears the behaviour's references and the view callbacks that point back here, then drops
     * the delegate, the map contents, the adapter and the listeners, and resets the opening
     * metrics.
     */
    @Override
    public void onDestroy() {
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.clearReferences();
        }
        super.onDestroy();
        if (contentDelegate instanceof SubsamplingViewerDelegate) {
            SubsamplingScaleImageView subsamplingView = getSubsamplingView();
            if (subsamplingView != null) {
                subsamplingView.setOnDrawCallback(null);
                subsamplingView.setOnZoomChangedListener(null);
            }
        } else if (contentDelegate instanceof GifViewerDelegate) {
            GifAnimationView gifView = getGifView();
            if (gifView != null) {
                gifView.setOnDrawCallback(null);
            }
        } else if (contentDelegate instanceof UriViewerDelegate) {
            ImageViewWithDrawDelegates drawDelegatesView = getDrawDelegatesView();
            if (drawDelegatesView != null) {
                drawDelegatesView.clearOnDrawCallback();
            }
        }
        contentDelegate = null;
        GoogleMap map = googleMap;
        if (map != null) {
            map.clear();
            // Map type 0 is GoogleMap.MAP_TYPE_NONE.
            googleMap.setMapType(0);
        }
        facesAdapter = null;
        visibilityListeners.clear();
        openingMetricsTracker.reset();
    }

    /**
     * Removes every pending handler task, disposes the main and thumbnail loads, and cancels a
     * running download for regular paths before the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        Disposable disposable = fileGetterDisposable;
        if (disposable != null) {
            disposable.dispose();
            fileGetterDisposable = null;
        }
        if (viewerFile.isRegularPath()) {
            CloudServiceHelper.cancelFileDownloading(viewerFile.getPath());
        }
        Disposable thumbDisposable = loadDisposable;
        if (thumbDisposable != null) {
            thumbDisposable.dispose();
        }
    }

    /**
     * The map arrives from getMapAsync; all gestures are disabled before the stored coordinates
     * are marked.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        Analytics.getInstance().trackMapRequest();
        googleMap = map;
        map.getUiSettings().setAllGesturesEnabled(false);
        showMarker(latitude, longitude);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each resume rebuilds the menu and marks the thumbnail tracker as skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshMenuAndControls();
        thumbRequest.setSkipped(true);
    }

    /**
     * Saves the download flag, file, sizes, position and info values. The info flag is written as
     * true every time, so restoreInfo reads the values on recreation even when some are null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_CLOUD_DOWNLOAD_START_IMAGE_FLAG, downloadImageRequested);
        outState.putSerializable(BUNDLE_VIEWER_FILE, viewerFile);
        outState.putInt(BUNDLE_SCREEN_HEIGHT, screenHeight);
        outState.putInt(BUNDLE_SCREEN_WIDTH, screenWidth);
        outState.putInt(BUNDLE_POSITION, position);
        outState.putBoolean(BUNDLE_INFO, true);
        outState.putString(BUNDLE_TIME, time);
        outState.putString(BUNDLE_IMAGE_SIZE, imageSize);
        outState.putString(BUNDLE_IMAGE_WIDTH, imageWidth);
        outState.putString(BUNDLE_IMAGE_HEIGHT, imageHeight);
        outState.putString(BUNDLE_MEGAPIXELS, megapixels);
        outState.putString(BUNDLE_MAKE, cameraMake);
        outState.putString(BUNDLE_MODEL, cameraModel);
        outState.putBoolean(HAS_WEBLINK, hasWebLink);
        outState.putDouble(BUNDLE_LATTITUDE, latitude);
        outState.putDouble(BUNDLE_LONGITUDE, longitude);
        ParcelUtils.stubBundle("ImageViewerFragment onSaveInstanceState", outState);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ONSAVE] onSaveInstanceState: " + ParcelUtils.getBundleSize(outState));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Opening metrics observe draw time only for a page the user sees, and edit analytics are sent
     * only on a fresh creation of such a page. The view open timer reports every time, and a start
     * message is scheduled if one is pending.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userVisible) {
            FrameTimerKt.observeDrawTime(this, duration -> onPropertiesTick(duration));
        }
        viewOpenTimer.report();
        if (savedInstanceState == null && userVisible) {
            openFromArguments();
        }
        scheduleSnackbar();
    }

    @Override
    public boolean onContextAction(int commandId, Bundle bundle) {
        return openFileHelper.openFileFromSearch(this, commandId, bundle);
    }

    /**
     * A finished original download for this file restarts the main load so the downloaded file is
     * shown, clears the request flag and, for regular paths, shows the controls.
     */
    @Override
    public void onDownloadingSuccess(String path) {
        if (downloadImageRequested && path.equalsIgnoreCase(viewerFile.getPath())) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "[ImageViewer]onDownloadingSuccess");
            CloudLoggerForJ.cLogT(getClass().getName(),
                    () -> "ImageViewerFragment:onDownloadingSuccess valid file name!");
            setLoaderVisible(false);
            startFileGetter();
            getActivity().invalidateOptionsMenu();
            downloadImageRequested = false;
            if (viewerFile.isRegularPath()) {
                setControlsVisible(true);
            }
            notifyErrorStateChanged(requireContext(), false);
        }
    }

    /**
     * The flag is never reset when the page becomes invisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        }
    }

    /**
     * Forwards the fullscreen change to every registered listener, in list order.
     */
    @Override
    public void onFullscreenChanged(boolean visible) {
        for (Function1<Boolean, Unit> listener : visibilityListeners) {
            listener.invoke(visible);
        }
    }

    /**
     * Only action type 6 opens the face at the given position.
     */
    @Override
    public void onItemMoved(int actionType, int pos) {
        if (actionType != 6) {
            return;
        }
        openFace(facesAdapter.getFace(pos));
    }

    @Override
    public boolean onResultAction(int menuItemId, Bundle bundle, String path) {
        return false;
    }

    /**
     * Resets the behaviour, the content view's vertical offset and the info panel position, then
     * unlocks the touch panel.
     */
    public void onImageSizeReady(SubsamplingScaleImageView aView) {
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.reset();
        }
        aView.setY(0.0f);
        infoContainer.setY(ScreenUtils.getScreenSizePixels(getContext())[1]);
        setPanelLocked(false);
    }

    /**
     * Returns the cloud file only for regular paths; callers such as the page observer and the
     * zoom analytics get null otherwise.
     */
    public CloudFile getCloudFile() {
        if (viewerFile.isRegularPath()) {
            return viewerFile.toCloudFile();
        }
        return null;
    }
}
