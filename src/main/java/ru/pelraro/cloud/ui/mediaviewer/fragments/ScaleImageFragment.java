/*
 * Shows one image page of a media viewer: a zoomable image, a sliding info panel with size, date
 * and EXIF details, and a small map of where the photo was taken. Loading runs through a
 * fragment-scoped ViewModel. Names ending in .png load the original straight away, and other items
 * load a preview first, then the original once the user zooms in far enough. The two LiveData
 * observers in observeViewModel switch the page between progress, content and error states and
 * pass EXIF data to applyExif. applyExif stores the coordinates that showMap reads when the image
 * behaviour reports it has expanded. setupViews and the observers dereference scaleImageView,
 * viewerIcon and mediaItem, which onViewCreated assigns.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.imageviewer.ImageViewerHost;
import ru.pelraro.cloud.imageviewer.subscaleview.ImageSource;
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.imageviewer.utils.ViewAnimations;
import ru.pelraro.cloud.imageviewer.utils.behaviours.BehaviourListener;
import ru.pelraro.cloud.imageviewer.utils.behaviours.ImageBehaviour;
import ru.pelraro.cloud.imageviewer.utils.OnDrawCallback;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.presentation.cmediaviewer.ImageLoadResult;
import ru.pelraro.cloud.presentation.cmediaviewer.MediaFileResult;
import ru.pelraro.cloud.presentation.cmediaviewer.MediaViewerPageViewModel;
import ru.pelraro.cloud.ui.map.MapActivity;
import ru.pelraro.cloud.utils.ExifUtils;
import ru.pelraro.cloud.utils.DateUtils;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.cache.disk.CacheEntry;
import ru.pelraro.cloud.utils.cache.disk.CacheManager;
import ru.pelraro.cloud.videoplayer.exo.ExoPlayerActivity;

public class ScaleImageFragment extends BaseStateMediaViewerFragment implements OnMapReadyCallback, OnDrawCallback {
    /**
     * Set in onCreate from DeviceUtils.isTablet. When true, the no-EXIF branch of showExifInfo
     * clears the left margin of the cloud path container.
     */
    private boolean isPng = false;

    /**
     * mapViewContainer is the wrapper that is shown or hidden. mapContainer hosts the
     * SupportMapFragment, and its measured size frames the camera.
     */
    private View mapViewContainer;
    private View mapContainer;

    /**
     * Non-null once onMapReady has run, which makes showMap return early; hideMap clears it so the
     * next expand asks for the map again.
     */
    private GoogleMap googleMap;
    /**
     * Filled from EXIF coordinates in applyExif. Both values at 0.0 are read as "no location".
     */
    private double latitude;
    private double longitude;

    private CloudMediaItem mediaItem;
    /**
     * Formatted file size, computed once in bindInfo. showExifInfo later overwrites the same
     * TextView with size and date.
     */
    private String sizeDateText;

    private ImageViewerAnalyticsHelper analyticsHelper;

    /**
     * Created in setupViews through ViewModelProvider(this), so it is scoped to this fragment and
     * its LiveData values outlive a view recreation.
     */
    private MediaViewerPageViewModel viewModel2;
    private SubsamplingScaleImageView scaleImageView;
    private ImageView viewerIcon;

    /**
     * The bundle is expected to carry a serializable CloudMediaItem under "EXTRA_C_MEDIA_DATA",
     * which onViewCreated reads.
     */
    public static ScaleImageFragment newInstance(Bundle bundle) {
        ScaleImageFragment fragment = new ScaleImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPng = DeviceUtils.isTablet(getContext());
    }

    /**
     * Clicking the name/size row toggles additionalInfoContainer inside exifInfoContainer. If it
     * is visible, the outer container animates from its current height down to the collapsed
     * height and the indicator points down. If it is invisible or gone, the container animates up
     * to the expanded height and the indicator points up.
     */
    private void setupInfoToggle(final View contentView) {
        View expandContainer = contentView.findViewById(R.id.nameSizeResolutionContainer);
        expandContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The click can arrive after the view has been destroyed, when getView is null.
                if (getView() == null)
                    return;

                View infoContainer = getView().findViewById(R.id.exifInfoContainer);
                View expandContainer = infoContainer.findViewById(R.id.additionalInfoContainer);
                int height = infoContainer.getHeight();
                switch (expandContainer.getVisibility()) {
                    case View.VISIBLE:
                        int heightTo = ViewAnimations.getCollapsedHeight(infoContainer, expandContainer);
                        ViewAnimations.collapse(infoContainer, height, heightTo, null);
                        ((ImageView) clickedView.findViewById(R.id.expandIndicator))
                                .setImageResource(R.drawable.ic_imageviewer_expand_indicator_down);

                        break;
                    case View.INVISIBLE:
                    case View.GONE:
                        heightTo = ViewAnimations.getExpandedHeight(infoContainer, expandContainer);
                        ViewAnimations.expand(infoContainer, height, heightTo, null);
                        ((ImageView) clickedView.findViewById(R.id.expandIndicator))
                                .setImageResource(R.drawable.ic_imageviewer_expand_indicator_up);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        analyticsHelper = new ImageViewerAnalyticsHelper();
        final View view = inflater.inflate(R.layout.imageviewer_page_scalable_image, container, false);

        mapViewContainer = view.findViewById(R.id.mapViewContainer);
        mapContainer = view.findViewById(R.id.mapContainer);

        final View infoContainer = view.findViewById(R.id.infoContainer);
        // Places the info panel at the Y given by index 1 of DeviceUtils.getScreenSize before the
        // first layout. The behaviour then repositions it through refresh calls.
        int infoContainerY = DeviceUtils.getScreenSize(view.getContext())[1];
        infoContainer.setY(infoContainerY);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewerIcon = view.findViewById(R.id.viewer_icon);

        // contentArea comes from the base class; the cast requires the layout's content view to be
        // a SubsamplingScaleImageView. Registering the callback makes onImageDrawn run once the
        // image is drawn.
        scaleImageView = (SubsamplingScaleImageView) contentArea;
        scaleImageView.setOnDrawCallback(this);

        // bindInfo below calls mediaItem.getName, so the page depends on the arguments carrying
        // the item.
        if (getArguments() != null)
            mediaItem = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");

        // Needs mapViewContainer, which onCreateView has already assigned.
        setupMapFragment();
        bindInfo(view);

        // The behaviour is the CoordinatorLayout behaviour attached to content_area. This listener
        // ties its collapse and expand events to the controls and the map.
        ImageBehaviour behaviour = findBehaviour(view);
        if (behaviour != null)
            behaviour.setListener(new BehaviourListener() {

                @Override
                public void onCollapsed() {
                    // After a collapse, controls come back only when the activity is not full
                    // screen.
                    PageUtils.setControlsVisible(getContext(), !PageUtils.isFullScreen(getActivity()));
                }

                @Override
                public void onExpanded() {
                    PageUtils.setControlsVisible(getContext(), false);
                    // Any exception while showing the map hides the map container instead of
                    // leaving the expand callback to fail.
                    try {
                        showMap();
                        if(analyticsHelper != null){
                            analyticsHelper.setWithMap(ImageViewerAnalyticsHelper.WITH_MAP.yes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null && mapViewContainer != null) {
                            mapViewContainer.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onDragged() {
                }
            });

        // Gives the behaviour the host's image listener and refreshes it.
        attachBehaviour();
    }

    @Override
    protected void bindPageData() {
        setScreenTitle(PageUtils.getItemInfo(getContext(), mediaItem));
    }

    @Override
    protected void onPageSelected() {
    }

    @Override
    protected void onPageDeselected() {
    }

    @Override
    public void onImageDrawn() {
        // Once the image has been drawn, the behaviour is disabled and refreshed.
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            behaviour.setEnabled(false);
            behaviour.refresh();
        }
    }

    @Override
    protected void updateSystemUi(boolean visible) {
        // Controls show only when content is visible and the argument is false. refreshSystemUi
        // passes the full-screen state, so full screen always hides them.
        PageUtils.setControlsVisible(getContext(), isContentVisible() && !visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void showMap() {
        // Either coordinate being non-zero counts as a location. For example, latitude 0.0 with
        // longitude 37.6 still shows the map, while 0.0/0.0 hides it.
        if ((latitude != 0.0) || (longitude != 0.0)) {
            // An already obtained map is left as is, so repeated expands do not add a second
            // marker.
            if (googleMap != null)
                return;

            if (getView() == null)
                return;

            if (mapViewContainer != null)
                mapViewContainer.setVisibility(View.VISIBLE);

            // Looks up the fragment added by setupMapFragment. If none exists, the container stays
            // visible but no map is requested.
            SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("MAP_TAG");

            if (fragment == null)
                return;

            // Asks for the map asynchronously; the result arrives in onMapReady.
            fragment.getMapAsync(this);
        } else
            hideMap();
    }

    public void hideMap() {
        if (getView() != null && mapViewContainer != null)
            mapViewContainer.setVisibility(View.GONE);

        googleMap = null;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Gestures are turned off on the small map, and a tap on its container opens MapActivity
        // instead.
        Analytics.getInstance().trackMapShown();

        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setAllGesturesEnabled(false);

        showLocationMarker(latitude, longitude);
    }

    /**
     * Returns early if the map or its container is missing or the container is gone. Bounds
     * holding a single point only centre the camera on the marker, so the second moveCamera sets
     * zoom level 14.
     */
    private void showLocationMarker(final double latitude, final double longitude) {

        if (googleMap == null
                || mapContainer == null
                || mapContainer.getVisibility() == View.GONE)
            return;

        Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
        );

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        builder.include(marker.getPosition());

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), mapContainer.getMeasuredWidth(),
                mapContainer.getMeasuredHeight(), 0);

        googleMap.moveCamera(cu);
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(14f));

        // The parameters shadow the fields, so the click opens MapActivity with the coordinates
        // that were passed to this call.
        mapContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapActivity.start(ScaleImageFragment.this.getContext(), latitude, longitude);
            }
        });
    }

    /**
     * The tag check adds the map fragment only when the child fragment manager holds none yet. The
     * landscape margin adjustment runs only in that case. Its right margin is the navigation bar
     * height plus 48 dp, for example 126 px + 144 px = 270 px at density 3.
     */
    private void setupMapFragment() {
        if (mapViewContainer != null && getChildFragmentManager().findFragmentByTag("MAP_TAG") == null) {
            SupportMapFragment fragment = SupportMapFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.mapContainer, fragment, "MAP_TAG");
            transaction.commit();

            Resources res = getResources();
            if (DeviceUtils.isLandscape(getContext()) && DimenUtils.hasNavigationBar(res)) {
                int navigationBarSize = DimenUtils.getNavigationBarHeight(res);
                if (navigationBarSize != 0) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mapViewContainer.getLayoutParams();
                    mlp.rightMargin = navigationBarSize + DimenUtils.dpToPx(getContext(), 48);
                }
            }
        }
    }

    /**
     * A null v falls back to getView. The first text line is "<size> / <date>", with ",
     * <digitized>" appended to the date when the digitized time is present.
     */
    public void showExifInfo(View v, String dateTimeDigitized, String exifWidth, String exifHeight, String exifTags,
                             String deviceModel, String deviceMake) {
        List<String> infoItems = new ArrayList<>();
        String sizeDate;

        if (v == null)
            v = getView();
        if (mediaItem == null || getContext() == null)
            return;

        infoItems.add(CloudUtils.formatSize(getContext(), mediaItem.getSize()));

        if (dateTimeDigitized != null)
            sizeDate = DateUtils.formatDate(getContext(), mediaItem.getDate())
                    + ", " + dateTimeDigitized;
        else
            sizeDate = DateUtils.formatDate(getContext(), mediaItem.getDate());

        infoItems.add(sizeDate);

        sizeDate = TextUtils.join(" / ", infoItems);
        if (!"null".equals(sizeDate))
            ((TextView) v.findViewById(R.id.sizeDateTextView)).setText(sizeDate);

        // Device and tag rows appear only when width, height and tags are all non-null. The device
        // text is model followed by make, and the "not recognized" string is used if either is
        // null.
        if (exifWidth != null && exifHeight != null && exifTags != null) {
            v.findViewById(R.id.deviceContainer).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.deviceTextView)).setText(String.format("%s",
                    deviceMake != null && deviceModel != null
                            ? deviceModel + " " + deviceMake
                            : getResources().getString(R.string.imageviewer_info_device_not_recognized)));

            // The list is reused for the tag line, so it is cleared first; otherwise size and date
            // would repeat. Width "4000" and height "3000" produce "4000x3000 / <tags>".
            infoItems.clear();
            infoItems.add(exifWidth + "x" + exifHeight);
            infoItems.add(exifTags);

            ((TextView) v.findViewById(R.id.exifTagsTextView)).setText(TextUtils.join(" / ", infoItems));
        } else {
            v.findViewById(R.id.deviceContainer).setVisibility(View.GONE);
            // Sets the left margin to 0 and keeps the other three margins; requestLayout applies
            // the change.
            if (isPng) {
                View cloudPathContainer = v.findViewById(R.id.cloudPathFrameLayout);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cloudPathContainer.getLayoutParams();
                layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                cloudPathContainer.requestLayout();
            }
        }
        // Refreshes the behaviour after the panel content has changed.
        attachBehaviour();

        Analytics.getInstance().trackInfoShown();
    }

    /**
     * Shows the name and size, and hides the cloud path container. The expand toggle is wired only
     * when the setting does not disable it.
     */
    private void bindInfo(View view) {
        ((TextView) view.findViewById(R.id.nameTextView)).setText(mediaItem.getName());

        if (sizeDateText == null)
            sizeDateText = CloudUtils.formatSize(getContext(), mediaItem.getSize());
        ((TextView) view.findViewById(R.id.sizeDateTextView)).setText(String.format("%s", sizeDateText));

        view.findViewById(R.id.cloudPathContainer).setVisibility(View.GONE);

        // EXIF recognize stuff:
        if (!AppSettings.getInstance().isExifExpandDisabled())
            setupInfoToggle(view);
    }

    /**
     * The EXIF text is posted 800 ms later on the current thread's looper and is skipped if the
     * view is gone by then. The coordinates are stored at once, before the text appears. cords[0]
     * is read as latitude and cords[1] as longitude.
     */
    private void applyExif(ExifUtils.ExifInfo exif) {
        new Handler().postDelayed(() -> {
            if (exif != null && getView() != null)
                showExifInfo(null,
                        exif.dateTimeDigitized,
                        exif.width,
                        exif.height,
                        exif.tags,
                        exif.model,
                        exif.make);
        }, 800);
        if (exif != null) {
            double[] cords = exif.coordinates;
            if (cords != null) {
                latitude = cords[0];
                longitude = cords[1];
            }
        }
    }

    private ImageBehaviour getBehaviour() {
        return findBehaviour(getView());
    }

    /**
     * Case-insensitive suffix test: "photo.PNG" gives true and "png" gives false. The name must
     * not be null.
     */
    private boolean isPngName(String name) {
        return name.toLowerCase().endsWith(".png");
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        viewModel2.getPreviewResult().observe(getViewLifecycleOwner(), new Observer<ApiResult<ImageLoadResult>>() {
            @Override
            public void onChanged(ApiResult<ImageLoadResult> result) {
                // A null result is ignored.
                if (result == null) {
                    return;
                }
                if (result.isLoading()) {
                    setErrorVisible(false);
                    setContentVisible(false);
                    setProgressVisible(true);
                    setIconVisible(false, false);
                } else if (result.isError()) {
                    showFailure(mediaItem.getMetaUri().getUri().toString(), result.getError());
                } else if (result.isSuccess()) {
                    // A successful preview result is handed to showLoadError, which shows the
                    // content and the preview image.
                    showLoadError(result.getData());
                }
            }
        });

        viewModel2.getOriginalResult().observe(getViewLifecycleOwner(), new Observer<ApiResult<MediaFileResult>>() {
            @Override
            public void onChanged(ApiResult<MediaFileResult> result) {
                if (result == null) {
                    return;
                }

                // For .png names the original is the only load, so its loading and error states
                // drive the page. For other names those states leave the preview on screen, and
                // only a success replaces it.
                if (isPngName(mediaItem.getName())) {
                    if (result.isLoading()) {
                        setErrorVisible(false);
                        setContentVisible(false);
                        setProgressVisible(true);
                        setIconVisible(false, false);
                        return;
                    } else if (result.isError()) {
                        showFailure(mediaItem.getMetaUri().getUri().toString(), result.getError());
                        return;
                    }
                }

                if (result.isSuccess()) {
                    MediaFileResult res = result.getData();
                    // The path is read from the disk cache by the file's meta key rather than from
                    // the result. Nothing changes if the cache entry is missing or its file does
                    // not exist.
                    CacheEntry entry = CacheManager.getInstance().get(getContext(), res.file.meta.getKey());
                    if (entry != null && entry.exists()) {
                        showImage(entry.getFile().getAbsolutePath(), res);
                    }
                }
            }
        });
    }

    /**
     * When visible, animated=true picks PageUtils.setFolderOrFileIcon and false picks setFileIcon.
     * Hiding ignores the flag.
     */
    private void setIconVisible(boolean visible, boolean animated) {
        if (visible) {
            viewerIcon.setVisibility(View.VISIBLE);
            if (!animated) {
                PageUtils.setFileIcon(viewerIcon, mediaItem.mimeType);
            } else {
                PageUtils.setFolderOrFileIcon(viewerIcon, mediaItem.mimeType);
            }
        } else
            viewerIcon.setVisibility(View.GONE);
    }

    public void showImage(String path, MediaFileResult res) {
        // Uses one of two calls on scaleImageView, depending on whether an image source is already
        // set.
        if (scaleImageView.getImageSource() != null) {
            scaleImageView.a(ImageSource.b(path));
        } else {
            scaleImageView.setImage(ImageSource.b(path));
        }

        // Only .png names take EXIF from the original; for other items the preview result supplied
        // it through showLoadError.
        if (isPngName(mediaItem.getName())) {
            applyExif(res.exif);
        }
        showContent();
    }

    public void showLoadError(ImageLoadResult res) {
        // Called for a successful preview result. It switches to the content state before handing
        // the image to scaleImageView and applying EXIF.
        showContent();

        scaleImageView.a(ImageSource.a((Uri) null), ImageSource.b(res.path));
        applyExif(res.exif);
    }

    /**
     * Switches to the content state, then recomputes control visibility from the full-screen
     * state.
     */
    private void showContent() {
        setContentVisible(true);
        setErrorVisible(false);
        setProgressVisible(false);
        setIconVisible(false, false);

        refreshSystemUi();
    }

    private void refreshSystemUi() {
        updateSystemUi(PageUtils.isFullScreen(getActivity()));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        viewModel2 = new ViewModelProvider(this).get(MediaViewerPageViewModel.class);
        scaleImageView.setOnZoomChangedListener(new SubsamplingScaleImageView.OnZoomChangedListener() {
            @Override
            public void onZoomChanged(float newScale) {
                // Compares the zoom with the minimum scale. With minimum 0.25, a scale of 0.4
                // gives 1.6 and loads the original, while 0.37 gives 1.48 and does not. Further
                // zooms are skipped once the original stream holds any value.
                if (newScale / scaleImageView.getMinScale() > 1.5f) {
                    if (viewModel2.getOriginalResult().getValue() == null) {
                        viewModel2.loadOriginal(mediaItem);
                    }
                }
            }
        });

        scaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExoPlayerActivity activity = (ExoPlayerActivity) getActivity();
                // Taps are ignored while the error area is showing; otherwise they toggle full
                // screen.
                if (errorArea.getVisibility() == View.VISIBLE) {
                    return;
                }
                PageUtils.toggleFullScreen(getActivity());
            }
        });

        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadMedia();
            }
        });

        // On a fresh start, or when neither a preview nor an original result survived in the
        // ViewModel, the media is loaded again. A restored result is shown by the observers instead.
        if (savedInstanceState == null || (viewModel2.getPreviewResult().getValue() == null && viewModel2.getOriginalResult().getValue() == null)) {
            reloadMedia();
        }
    }

    private void reloadMedia() {
        // With no item, the page shows progress and no load is started.
        if (mediaItem == null) {
            setErrorVisible(false);
            setContentVisible(false);
            setProgressVisible(true);
            setIconVisible(false, false);
        } else {
            loadMedia(mediaItem);
        }
    }

    private void loadMedia(CloudMediaItem media) {
        if (getContext() == null) {
            return;
        }

        // .png names go straight to the original; others start with the preview.
        if (isPngName(media.getName())) {
            viewModel2.loadOriginal(media);
        } else {
            viewModel2.loadPreview(media.getMetaUri());
        }
    }

    public void showFailure(String uri, Exception exception) {
        // An IllegalArgumentException is not shown as an error: the page stays in content state
        // with the file icon and calls notifyIfSelected. Any other exception fills the error texts
        // through PageUtils.showError, shows the error area and hides controls.
        if (exception instanceof IllegalArgumentException) {
            setContentVisible(true);
            setErrorVisible(false);
            setProgressVisible(false);
            scaleImageView.setVisibility(View.VISIBLE);
            setIconVisible(true, true);

            notifyIfSelected();
        } else {
            PageUtils.showError(exception, uri, errorArea.getStateText(), errorArea.getReportText());

            setErrorVisible(true);
            setContentVisible(false);
            setProgressVisible(false);
            setIconVisible(false, true);
            setControlsVisible(false);
        }
    }

    /**
     * Reads the behaviour from the CoordinatorLayout params of content_area; view must not be
     * null. Returns null when the layout has no such view.
     */
    private ImageBehaviour findBehaviour(View view) {
        final SubsamplingScaleImageView scalableImage = view.findViewById(R.id.content_area);
        if (scalableImage != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) scalableImage.getLayoutParams();
            return (ImageBehaviour) lp.getBehavior();
        }
        return null;
    }

    private void attachBehaviour() {
        ImageBehaviour behaviour = getBehaviour();
        if (behaviour != null) {
            // The host activity must implement ImageViewerHost.Listener; otherwise this cast
            // throws.
            behaviour.setHostListener(((ImageViewerHost.Listener) getActivity()).getImageListener());
            behaviour.refresh();
        }
    }
}
