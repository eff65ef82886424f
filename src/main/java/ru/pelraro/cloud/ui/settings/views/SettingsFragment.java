/*
 * Builds and runs the settings screen, a RecyclerView list of section headers, setting rows,
 * dividers and a logout row. Most row clicks go to the host activity through FragmentHost; face
 * detection, cache clearing and logout are handled here with dialogs. Row descriptions are worked
 * out from AppSettings flags. They are refreshed in onStart and onResume and in callbacks from the
 * cache size loader, dialogs and face detection events, and each refresh is followed by
 * adapter.notifyDataSetChanged. The cache size load starts in onResume, stops in onPause and is
 * replaced on refresh, and cloudSizeRequest tracks the load in flight. Logout takes two dialog
 * steps that return through onActivityResult3 with request codes 101 and 102.
 */
package ru.pelraro.cloud.ui.settings.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.FragmentHost;
import ru.pelraro.cloud.base.PresenterBackControlFragment;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;
import ru.pelraro.cloud.net.cloudapi.base.CloudRequest;
import ru.pelraro.cloud.promocode.PromocodeActivity;
import ru.pelraro.cloud.service.CameraUploadService;
import ru.pelraro.cloud.service.events.DownloadSettingEvent;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.UploadSettingEvent;
import ru.pelraro.cloud.ui.dialogs.AlertDialogHelper;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.ListSelectionDialog;
import ru.pelraro.cloud.ui.dialogs.LogoutRequestDialog;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.items.DividerItem;
import ru.pelraro.cloud.ui.items.LogoutItem;
import ru.pelraro.cloud.ui.settings.CloudControlItem;
import ru.pelraro.cloud.ui.settings.DefaultAppItem;
import ru.pelraro.cloud.ui.settings.FolderSettingItem;
import ru.pelraro.cloud.ui.settings.SectionHeaderItem;
import ru.pelraro.cloud.ui.views.AboutActivity;
import ru.pelraro.cloud.ui.views.recycler.adapter.AdapterItem;
import ru.pelraro.cloud.ui.views.recycler.adapter.ItemAdapter;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.CloudSizeLoader;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.utils.ConfigValues;
import ru.pelraro.cloud.utils.PermissionHelper;
import ru.pelraro.cloud.utils.UInteger64;

public class SettingsFragment extends PresenterBackControlFragment<SettingsPresenter> implements DialogResultListener, CloudSizeLoader.CloudSizeListener, SettingsRefreshListener, ListSelectionDialog.SelectionListener {
    /**
     * Bundle key for the first visible list position; onSaveInstanceState writes it and
     * onCreateView reads it.
     */
    private static final String SCROLL_POSITION_KEY = SettingsFragment.class.getName() + "B0001";
    /**
     * Host activity, cast in onAttach; every navigation row calls into it, so a host that does not
     * implement FragmentHost fails at that cast with ClassCastException.
     */
    protected FragmentHost callbacks;
    private RecyclerView recyclerView;
    /**
     * Rows in display order. initItems only appends, and rows are changed in place, so every
     * description change must be followed by notifyDataSetChanged to reach the screen.
     */
    private ItemAdapter<AdapterItem> adapter;
    private FolderSettingItem cameraUploadsItem;
    private FolderSettingItem notificationsItem;
    /**
     * Created only for accounts that are not limited, otherwise it stays null, which
     * onFaceDetectionUpdated checks for.
     */
    private FolderSettingItem faceDetectionItem;
    /**
     * Created only when the "free_space" config value is "ON", otherwise it stays null.
     */
    private FolderSettingItem freeSpaceItem;
    private FolderSettingItem pinCodeItem;
    /**
     * Cache size load in flight, or null. It is nulled when the load finishes or its request
     * fails, on pause and on refresh, so cancel is only called on a live request.
     */
    private CloudRequest cloudSizeRequest;
    /**
     * Cloud quota row; it shows either used and total space or a status string resource.
     */
    private CloudControlItem cloudStorageItem;
    /**
     * Local cache size row: it shows a spinner while the size loads, and a tap asks for
     * confirmation before clearing.
     */
    private FolderSettingItem clearCacheItem;
    private FolderSettingItem documentsItem;

    /**
     * Builds the camera uploads summary from two flags. Photo only gives the photo text, photo and
     * video give photo + "and" + video, video only gives the video text, and neither gives the off
     * text.
     */
    private void updateCameraUploadsStatus() {
        boolean isUploadPhotosEnabled = AppSettings.getInstance().isUploadPhotosEnabled();
        // Video is read on its own, so video-only upload shows its own text.
        boolean isUploadVideoEnabled = AppSettings.getInstance().isUploadVideoEnabled();
        String text = "";
        // The text starts empty, so the photo branch can append the video part after the photo
        // part.
        if (isUploadPhotosEnabled) {
            text += getString(R.string.settings_camera_uploads_photo);
            if (isUploadVideoEnabled) {
                text += getString(R.string.settings_camera_uploads_and) + getString(R.string.settings_camera_uploads_video);
            }
        } else {
            if (isUploadVideoEnabled) {
                text = getString(R.string.settings_camera_uploads_video);
            } else {
                text = getString(R.string.settings_camera_uploads_off);
            }
        }
        cameraUploadsItem.setDescription(text);
    }

    /**
     * Shows "automatically" or "off" for document recognition, using the same strings as the free
     * space row.
     */
    private void updateDocumentsStatus() {
        boolean isSyncEnabled = DocumentsProcessor.Companion.getInstance().isEnabled();
        // documentsItem is null until initItems has created it, so this guard covers calls made
        // before the list exists.
        if (documentsItem == null) return;
        if (isSyncEnabled) {
            documentsItem.setDescription(getString(R.string.settings_free_space_automatically));
        } else {
            documentsItem.setDescription(getString(R.string.settings_free_space_off));
        }
    }

    /**
     * Chooses the face detection text. Bound with the initial scan uploaded gives "on". Scan
     * uploaded and detection started gives the queue place, or a progress text when the place is
     * unknown. Every other mix gives "off".
     */
    private void updateFaceDetectionStatus() {
        boolean isBinded = AppSettings.getInstance().isFaceDetectionBound();
        boolean isFaceStarted = AppSettings.getInstance().isFaceDetectionStarted();
        boolean isInitialScanUploaded = AppSettings.getInstance().isInitialScanUploaded();

        if (isBinded && isInitialScanUploaded) {
            faceDetectionItem.setDescription(getString(R.string.settings_face_detection_on));
        } else if (isInitialScanUploaded) {
            if (isFaceStarted) {
                long place = AppSettings.getInstance().getFaceDetectionQueuePosition();
                // A place of -1 means no queue position is known yet, so the service is asked for
                // fresh status and the progress text is shown meanwhile.
                if (place == -1) {
                    CameraUploadService.requestFaceDetectionStatus();
                    faceDetectionItem.setDescription(getString(R.string.settings_face_detection_progress));
                } else {
                    // The place is passed as a string into the format resource; for example, place
                    // 5 fills the placeholder with "5".
                    faceDetectionItem.setDescription(String.format(Locale.getDefault(), getString(R.string.settings_face_detection_place_in_queue), String.valueOf(place)));
                }
            } else {
                faceDetectionItem.setDescription(getString(R.string.settings_face_detection_off));
            }
        } else {
            faceDetectionItem.setDescription(getString(R.string.settings_face_detection_off));
        }
    }

    /**
     * Reads a single flag; callers must make sure freeSpaceItem exists, because it is only created
     * when free space is configured on.
     */
    private void updateFreeSpaceStatus() {
        boolean isFreeSpaceEnabled = AppSettings.getInstance().isFreeSpaceEnabled();
        if (isFreeSpaceEnabled) {
            freeSpaceItem.setDescription(getString(R.string.settings_free_space_automatically));
        } else {
            freeSpaceItem.setDescription(getString(R.string.settings_free_space_off));
        }
    }

    /**
     * Joins the enabled notification kinds with ", " in a fixed order: downloads, uploads,
     * this-day. For example, downloads and this-day on gives "<downloads>, <this day>", and none
     * on gives the off text.
     */
    private void updateNotificationsStatus() {
        boolean isDownloadNotificationsEnabled = AppSettings.getInstance().isDownloadNotificationsEnabled();
        boolean isUploadNotificationsEnabled = AppSettings.getInstance().isUploadNotificationsEnabled();
        boolean isRemindThisDayNotificationEnabled = AppSettings.getInstance().isThisDayNotificationEnabled();
        String notificationsEnabled = "";
        if (isDownloadNotificationsEnabled) {
            notificationsEnabled += getString(R.string.settings_notifications_downloads);
        }
        if (isUploadNotificationsEnabled) {
            // A separator is added only after an earlier part, so the text never starts with a
            // comma.
            if (notificationsEnabled.length() > 0) {
                notificationsEnabled += ", ";
            }
            notificationsEnabled += getString(R.string.settings_notifications_uploads);
        }
        if (isRemindThisDayNotificationEnabled) {
            if (notificationsEnabled.length() > 0) {
                notificationsEnabled += ", ";
            }
            notificationsEnabled += getString(R.string.settings_notifications_this_day);
        }
        // An empty result means no kind is enabled, which is shown as the off text.
        if (notificationsEnabled.length() == 0) {
            notificationsEnabled = getString(R.string.settings_notifications_off);
        }
        notificationsItem.setDescription(notificationsEnabled);
    }

    /**
     * Appends every row in display order and keeps references to the rows whose descriptions
     * change later. Face detection, free space, default video player and promo code rows are
     * conditional, so row positions differ between accounts. It is called from onCreateView and
     * again after the default player is reset, with the adapter cleared first.
     */
    private void initItems() {
        adapter.addItem(new SectionHeaderItem(R.string.settings_cloud_control_title));
        // Limited accounts get a null click listener on the cloud space row.
        cloudStorageItem = new CloudControlItem(AppSettings.getInstance().isLimitedAccount() ? null : new AdapterItem.AdapterItemClickListener() {
            @Override
            public void onItemClick(AdapterItem adapterItem) {
                callbacks.showCloudSpace();
            }
        });
        adapter.addItem(cloudStorageItem);
        clearCacheItem = new FolderSettingItem(R.string.settings_clear_cache,
                true,
                null, new AdapterItem.AdapterItemClickListener() {

            @Override
            public void onItemClick(AdapterItem adapterItem) {
                // 0x86 is the dialog id that onDialogConfirmed matches to clear the cache.
                AlertDialogHelper.INSTANCE.showConfirmDialog(SettingsFragment.this, R.string.settings_clear_cache_dialog_title,
                        R.string.settings_clear_cache_dialog_message, 0x86, null);
            }
        }
        );
        adapter.addItem(clearCacheItem);
        adapter.addItem(new DividerItem());
        adapter.addItem(new SectionHeaderItem(R.string.settings_general_title));
        cameraUploadsItem = new FolderSettingItem(R.string.settings_camera_upload_title,
                false,
                null, new AdapterItem.AdapterItemClickListener() {
            @Override
            public void onItemClick(AdapterItem adapterItem) {
                callbacks.showCameraUploadSettings();
            }
        }
        );
        adapter.addItem(cameraUploadsItem);
        notificationsItem = new FolderSettingItem(R.string.settings_notifications_title,
                false,
                null, new AdapterItem.AdapterItemClickListener() {
            @Override
            public void onItemClick(AdapterItem adapterItem) {
                callbacks.showNotificationSettings();
            }
        }
        );
        adapter.addItem(notificationsItem);
        updateNotificationsStatus();
        pinCodeItem = new FolderSettingItem(R.string.settings_pin_code_title,
                false,
                null, new AdapterItem.AdapterItemClickListener() {
            @Override
            public void onItemClick(AdapterItem adapterItem) {
                // A null or empty PIN leads to PIN creation; a stored PIN leads to the existing
                // PIN settings.
                String pinCode = AppSettings.getInstance().getPinCode();
                if (TextUtils.isEmpty(pinCode)) {
                    callbacks.showPinCodeCreation();
                } else {
                    callbacks.showPinCodeSettings();
                }
            }
        }
        );
        adapter.addItem(pinCodeItem);
        documentsItem = new FolderSettingItem(R.string.document_recognition_settings_name,
                false,
                null, new AdapterItem.AdapterItemClickListener() {
            @Override
            public void onItemClick(AdapterItem adapterItem) {
                callbacks.showDocumentSettings();
            }
        }
        );
        adapter.addItem(documentsItem);
        updateDocumentsStatus();
        // Limited accounts skip the face detection row, so faceDetectionItem stays null for them.
        if (!AppSettings.getInstance().isLimitedAccount()) {
            faceDetectionItem = new FolderSettingItem(R.string.settings_face_detection_title,
                    false,
                    null, new AdapterItem.AdapterItemClickListener() {
                @Override
                public void onItemClick(AdapterItem adapterItem) {
                    showFaceDetectionDialog();
                }
            }
            );
            adapter.addItem(faceDetectionItem);
            updateFaceDetectionStatus();
        }
        // The free space row is added only when the "free_space" config value is "ON".
        if (ConfigValues.hasValue("free_space", "ON")) {
            freeSpaceItem = new FolderSettingItem(R.string.settings_free_space_title,
                    false,
                    null, new AdapterItem.AdapterItemClickListener() {
                @Override
                public void onItemClick(AdapterItem adapterItem) {
                    callbacks.showFreeSpaceSettings(true);
                }
            }
            );
            adapter.addItem(freeSpaceItem);
            updateFreeSpaceStatus();
        }
        // The default applications section appears only when a video player package name is
        // stored.
        String defaultVideoPlayer = AppSettings.getInstance().getDefaultVideoPlayer();
        if (defaultVideoPlayer != null) {
            final PackageManager packageManager = getActivity().getPackageManager();
            ApplicationInfo appInfo;
            try {
                // The package lookup runs before the section header is added; if it throws
                // NameNotFoundException for a missing package, the catch below skips the whole
                // section.
                appInfo = packageManager.getApplicationInfo(defaultVideoPlayer, 0);
                adapter.addItem(new SectionHeaderItem(R.string.settings_default_applications));
                adapter.addItem(
                        new DefaultAppItem(
                                packageManager.getApplicationIcon(defaultVideoPlayer),
                                packageManager.getApplicationLabel(appInfo).toString(),
                                getString(R.string.settings_default_video_player),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Resetting the default player rebuilds the list so the
                                        // section disappears. clear must come first, because
                                        // initItems only appends and would otherwise duplicate
                                        // every row.
                                        AppSettings.getInstance().setDefaultVideoPlayer((String) null);
                                        adapter.clear();
                                        initItems();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                        )
                );
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Drops the stored package that could not be found, so later builds of the list
                // skip this section.
                AppSettings.getInstance().setDefaultVideoPlayer((String) null);
            }
        }
        adapter.addItem(new DividerItem());
        adapter.addItem(new SectionHeaderItem(R.string.settings_fragment_additional_section));
        if (!AppSettings.getInstance().isLimitedAccount()) {
            FolderSettingItem promocodeItem = new FolderSettingItem(R.string.settings_fragment_additional_promo_activation,
                    false,
                    null, new AdapterItem.AdapterItemClickListener() {
                @Override
                public void onItemClick(AdapterItem adapterItem) {
                    Intent intent = new Intent(getContext(), PromocodeActivity.class);
                    startActivityForResult(intent, -1);
                }
            }
            );
            adapter.addItem(promocodeItem);
        }
        FolderSettingItem aboutItem = new FolderSettingItem(R.string.settings_about_title,
                false,
                null, new AdapterItem.AdapterItemClickListener() {
            @Override
            public void onItemClick(AdapterItem adapterItem) {
                Intent intent = new Intent(getContext(), AboutActivity.class);
                startActivityForResult(intent, -1);
            }
        }
        );
        adapter.addItem(aboutItem);
        adapter.addItem(new DividerItem());
        LogoutItem logoutItem = new LogoutItem(new AdapterItem.AdapterItemClickListener() {
            @Override
            public void onItemClick(AdapterItem adapterItem) {
                // The first logout step always uses request code 101; see showLogoutDialog and
                // onActivityResult3.
                showLogoutDialog(false);
            }
        });
        logoutItem.setText(R.string.settings_logout_button);
        adapter.addItem(logoutItem);
    }

    /**
     * Chooses the PIN text from three flags. PIN+fingerprint+access control, PIN+fingerprint and
     * PIN+access control each have their own text. Anything else shows on or off by whether a PIN
     * is set, so fingerprint on without a PIN shows the off text.
     */
    private void updatePinCodeStatus() {
        String pinCode = AppSettings.getInstance().getPinCode();
        boolean isPinCodeEnabled = !TextUtils.isEmpty(pinCode);
        boolean isFingerPrintEnabled = AppSettings.getInstance().isFingerprintEnabled();
        boolean isAccessControlEnabled = AppSettings.getInstance().isAccessControlEnabled();

        if (isPinCodeEnabled && isFingerPrintEnabled && isAccessControlEnabled) {
            pinCodeItem.setDescription(getString(R.string.settings_pin_code_and_fingerprint_access_control_description));
        } else if (isPinCodeEnabled && isFingerPrintEnabled) {
            pinCodeItem.setDescription(getString(R.string.settings_pin_code_and_fingerprint_description));
        } else if (isPinCodeEnabled && isAccessControlEnabled) {
            pinCodeItem.setDescription(getString(R.string.settings_pin_code_and_access_control_description));
        } else {
            pinCodeItem.setDescription(getString(isPinCodeEnabled ? R.string.settings_pin_code_description_on : R.string.settings_pin_code_description_off));
        }
    }

    private void showFaceDetectionDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.objects_detection_settings_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        // The dialog is created before binding, so the button handlers can hold it and cancel it.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        bindFaceDetectionDialog(view, alertDialog);
        alertDialog.show();
    }

    /**
     * Starts an asynchronous size load of the cache folder with this fragment as the listener, and
     * keeps the request so it can be cancelled later.
     */
    private void startCloudSizeRequest() {
        cloudSizeRequest = CloudSizeLoader.load(AppSettings.getInstance().getCacheFolder(), this);
    }

    /**
     * Chooses the dialog state. Scan uploaded and bound shows the "on" state. Scan uploaded, not
     * bound but started shows the "thanks" state. Every other case, including no uploaded scan,
     * shows the "off" state.
     */
    private void bindFaceDetectionDialog(View root, final AlertDialog dialog) {
        TextView titleDialog = (TextView) root.findViewById(R.id.titleTextView);
        TextView textDialog = (TextView) root.findViewById(R.id.descriptionTextView);
        TextView turnOffButtonDialog = (TextView) root.findViewById(R.id.onOffButton);
        TextView cancelButtonDialog = (TextView) root.findViewById(R.id.cancelButton);

        boolean isBinded = AppSettings.getInstance().isFaceDetectionBound();
        boolean isInitialScanUploaded = AppSettings.getInstance().isInitialScanUploaded();
        boolean isFaceStarted = AppSettings.getInstance().isFaceDetectionStarted();

        if (isInitialScanUploaded) {
            if (isBinded) {
                bindFaceDetectionOnDialog(dialog, titleDialog, textDialog, turnOffButtonDialog, cancelButtonDialog);
            } else {
                if (isFaceStarted) {
                    bindFaceDetectionThanksDialog(dialog, titleDialog, textDialog, turnOffButtonDialog, cancelButtonDialog);
                } else {
                    bindFaceDetectionOffDialog(dialog, titleDialog, textDialog, turnOffButtonDialog, cancelButtonDialog);
                }
            }
        } else {
            bindFaceDetectionOffDialog(dialog, titleDialog, textDialog, turnOffButtonDialog, cancelButtonDialog);
        }
    }

    /**
     * In the "on" state the button turns detection off. It clears the bound, enabled and scanned
     * flags, tells the presenter, refreshes the row, closes the dialog and then asks the service
     * for fresh status.
     */
    private void bindFaceDetectionOnDialog(final AlertDialog dialog, TextView dialogTitle, TextView dialogText, TextView turnOffButtonDialog, TextView cancelButtonDialog) {
        dialogTitle.setText(getString(R.string.settings_face_detection_title));
        dialogText.setText(getString(R.string.objects_onboarding_text));
        turnOffButtonDialog.setVisibility(View.VISIBLE);
        turnOffButtonDialog.setText(getString(R.string.settings_face_detection_dialog_turn_off));
        turnOffButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.getInstance().setFaceDetectionBound(false);
                AppSettings.getInstance().setFaceDetectionEnabled(false);
                AppSettings.getInstance().setFaceDetectionScanned(false);
                presenter.disableFaceDetection();
                updateFaceDetectionStatus();
                adapter.notifyDataSetChanged();
                dialog.cancel();
                CameraUploadService.requestFaceDetectionStatus();
            }
        });
        cancelButtonDialog.setVisibility(View.VISIBLE);
        cancelButtonDialog.setText(getString(R.string.cancel));
        cancelButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * The "thanks" state shows the queue place when it is known, or a text without a position when
     * the place is -1. The text is parsed as HTML, and the only button closes the dialog.
     */
    private void bindFaceDetectionThanksDialog(final AlertDialog dialog, TextView dialogTitle, TextView dialogText, TextView turnOffButtonDialog, TextView cancelButtonDialog) {
        dialogTitle.setText(getString(R.string.settings_face_detection_title_on));
        long place = AppSettings.getInstance().getFaceDetectionQueuePosition();
        String thanksText;
        if (place != -1) {
            thanksText = String.format(Locale.getDefault(), getString(R.string.settings_face_detection_dialog_text_thank), String.valueOf(place));
        } else {
            thanksText = getString(R.string.settings_face_detection_dialog_text_thank_without_position);
        }
        // API 24 and up need the flags overload of fromHtml; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogText.setText(Html.fromHtml(thanksText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            dialogText.setText(Html.fromHtml(thanksText));
        }
        // This state has no on/off action, so that button is hidden.
        turnOffButtonDialog.setVisibility(View.GONE);
        cancelButtonDialog.setVisibility(View.VISIBLE);
        cancelButtonDialog.setText(getString(R.string.settings_face_detection_dialog_thank));
        cancelButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Last logout step. It covers the screen with the activity's progress view and turns off the
     * Up arrow, then asks the service to log out, passing the chosen flag, and to clear the cache.
     */
    private void showSyncProgress(boolean isPhotoSyncEnabled) {
        View progressView = getActivity().findViewById(R.id.progressBar);
        progressView.setVisibility(View.VISIBLE);
        // Swallows clicks so the views under the progress overlay stay inactive
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The flag comes from the dialog result extra in onActivityResult3, or is false when the
        // first step declined sync.
        CameraUploadService.logout(isPhotoSyncEnabled);
        CameraUploadService.clearCache();
    }

    /**
     * In the "off" state the same button turns detection on. It sets the enabled and requested
     * flags, tells the presenter, refreshes the row and closes the dialog.
     */
    private void bindFaceDetectionOffDialog(final AlertDialog dialog, TextView dialogTitle, TextView dialogText, TextView turnOffButtonDialog, TextView cancelButtonDialog) {
        dialogTitle.setText(getString(R.string.settings_face_detection_title));
        dialogText.setText(getString(R.string.objects_onboarding_text));
        turnOffButtonDialog.setText(getString(R.string.settings_face_detection_dialog_turn_on));
        turnOffButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.getInstance().setFaceDetectionEnabled(true);
                AppSettings.getInstance().setFaceDetectionRequested(true);
                presenter.setFaceDetectionEnabled(true);
                updateFaceDetectionStatus();
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });
        // Only the turn-on button stays in this state; there is no cancel button.
        cancelButtonDialog.setVisibility(View.GONE);
    }

    /**
     * The request code tells the steps apart: 101 for the first logout dialog and 102 for the
     * second. onActivityResult3 branches on these codes.
     */
    private void showLogoutDialog(boolean isSyncEnabled) {
        LogoutRequestDialog logoutRequestDialog = BaseFragmentDialog.newFragment(LogoutRequestDialog.class, new Bundle());
        if (isSyncEnabled)
            logoutRequestDialog.setTargetFragment(this, 102);
        else
            logoutRequestDialog.setTargetFragment(this, 101);
        logoutRequestDialog.show(getFragmentManager(), "LogoutRequestDialog");
    }

    /**
     * Stores the download-notification flag and posts a DownloadSettingEvent with the same value.
     */
    private void setPhotoUploadEnabled(boolean enabled) {
        AppSettings.getInstance().setDownloadNotificationsEnabled(enabled);
        EventBus.post(new DownloadSettingEvent(enabled));
    }

    /**
     * Stores the upload-notification flag and posts an UploadSettingEvent with the same value.
     */
    private void setVideoUploadEnabled(boolean enabled) {
        AppSettings.getInstance().setUploadNotificationsEnabled(enabled);
        EventBus.post(new UploadSettingEvent(enabled));
    }

    /**
     * Clears the enabled flag and shows "off".
     */
    @Override
    public void onFaceDetectionDisabled() {
        AppSettings.getInstance().setFaceDetectionEnabled(false);
        // The requested flag is cleared only if no initial scan has been uploaded; after an upload
        // it is kept.
        if (!AppSettings.getInstance().isInitialScanUploaded()) {
            AppSettings.getInstance().setFaceDetectionRequested(false);
        }
        faceDetectionItem.setDescription(getString(R.string.settings_face_detection_off));
        adapter.notifyDataSetChanged();
    }

    /**
     * Drives the two-step logout.
     */
    @Override
    public void onActivityResult3(int requestCode, int resultCode, Intent data) {
        super.onActivityResult3(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled dialog, ends the flow.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // With code 101, a false extra finishes logout at once with sync off; a true extra opens
        // the second dialog with code 102. For example: 101 with true, then 102 with false, ends
        // in showSyncProgress(false).
        if (requestCode == 101) {
            boolean isSyncEnabled = data.getBooleanExtra("CLEAR_CACHE_EXTRA", false);
            if (isSyncEnabled == false) {
                showSyncProgress(false);
                return;
            }
            showLogoutDialog(true);
        }
        // With code 102, the extra is passed straight through as the logout flag.
        if (requestCode == 102) {
            boolean isEnabled = data.getBooleanExtra("CLEAR_CACHE_EXTRA", false);
            showSyncProgress(isEnabled);
        }
    }

    /**
     * The callback can arrive after the fragment is detached, when getActivity would be null, so
     * it is ignored then.
     */
    @Override
    public void onCloudSizeProgress(long current, long total) {
        if (!isAdded())
            return;
        cloudStorageItem.setSpace(getActivity(), current, total);
        adapter.notifyDataSetChanged();
    }

    /**
     * Dialog id 1 maps the list index to the photo and video flags: 0 neither, 1 video only, 2
     * photo only, 3 both. Any other index leaves both false.
     */
    @Override
    public void onSelected(DialogInterface dialog, int dialogId, int which, Bundle data) {
        if (dialogId == 1) {
            boolean isNewUploadPhotosEnabled = false;
            boolean isNewUploadVideoEnabled = false;
            switch (which) {
                case 0:
                    isNewUploadPhotosEnabled = false;
                    isNewUploadVideoEnabled = false;
                    break;
                case 1:
                    isNewUploadPhotosEnabled = false;
                    isNewUploadVideoEnabled = true;
                    break;
                case 2:
                    isNewUploadPhotosEnabled = true;
                    isNewUploadVideoEnabled = false;
                    break;
                case 3:
                    isNewUploadPhotosEnabled = true;
                    isNewUploadVideoEnabled = true;
                    break;
                default:
                    break;
            }
            // Video is applied before photo, and both are applied even when unchanged.
            setVideoUploadEnabled(isNewUploadVideoEnabled);
            setPhotoUploadEnabled(isNewUploadPhotosEnabled);
        }

        // The notification text is refreshed after any dialog id, not only dialog 1.
        updateNotificationsStatus();
        adapter.notifyDataSetChanged();
    }

    /**
     * A finished load clears the request, stops the spinner and shows the cache size formatted by
     * CloudUtils.formatSize.
     */
    @Override
    public void onCloudSizeLoaded(CloudSizeLoader.CloudSizeResult cloudSizeResult) {
        if (!isAdded())
            return;
        cloudSizeRequest = null;
        clearCacheItem.setLoading(false);
        clearCacheItem.setDescription(CloudUtils.formatSize(getActivity(), 3, cloudSizeResult.size));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onDialogCancel(int dialogId, Bundle data) {
        return false;
    }

    @Override
    public boolean onDialogDismiss(int dialogId, Bundle data, String tag) {
        return false;
    }

    @Override
    public boolean onDialogButtonClick(int dialogId, Bundle data) {
        return DialogDispatcher.handleButtonClick(this, dialogId, data);
    }

    @Override
    public boolean onDialogItemSelected(int dialogId, int index, Bundle data) {
        return false;
    }

    /**
     * A confirmed 0x86 dialog shows a zero size at once and asks the service to clear the cache.
     * Every other dialog id goes to PermissionHelper.
     */
    @Override
    public boolean onDialogConfirmed(int dialogId, Bundle data) {
        if (dialogId == 0x86) {
            clearCacheItem.setDescription(CloudUtils.formatSize(getActivity(), 3, 0L));
            CameraUploadService.clearCache();
            return true;
        }
        return PermissionHelper.handleDialogConfirmed(getContext(), dialogId);
    }

    /**
     * Shows the stored quota from AppSettings. If either value is missing, it shows the resId
     * status instead; onStart passes the loading text and the failure path passes -1.
     */
    public void showCloudSize(int resId) {
        AppSettings appSettings = AppSettings.getInstance();
        UInteger64 cloudTotal = appSettings.getCloudTotalSpace();
        UInteger64 cloudUsed = appSettings.getCloudUsedSpace();
        // Both values must be present; for example, a known total with an unknown used value still
        // falls back to the status.
        if (cloudTotal == null || cloudUsed == null) {
            cloudStorageItem.setStatus(getActivity(), resId);
        } else {
            // Both UInteger64 values are read as signed longs before being passed to setSpace.
            long total = cloudTotal.longValue();
            long used = cloudUsed.longValue();
            cloudStorageItem.setSpace(getActivity(), used, total);
        }
    }

    /**
     * When a size load fails, the cloud row falls back to stored quota values, or to status -1
     * when they are missing.
     */
    @Override
    public void onCloudSizeFailed(Exception e) {
        if (!isAdded())
            return;
        showCloudSize(-1);
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed request clears the tracked request and stops the spinner; the old cache description
     * stays.
     */
    @Override
    public void onCloudSizeRequestFailed(Exception e) {
        cloudSizeRequest = null;
        clearCacheItem.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the bound flag. The requested flag follows the same rule as in
     * onFaceDetectionDisabled, and the row shows "off".
     */
    @Override
    public void onFaceDetectionStopped() {
        AppSettings.getInstance().setFaceDetectionBound(false);
        if (!AppSettings.getInstance().isInitialScanUploaded()) {
            AppSettings.getInstance().setFaceDetectionRequested(false);
        }
        faceDetectionItem.setDescription(getString(R.string.settings_face_detection_off));
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the activity as the FragmentHost that every row click uses.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = (FragmentHost) activity;
    }

    /**
     * Builds the list before attaching the adapter, then restores the scroll position.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment_new, container, false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.sidebar_settings);
        }
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        adapter = new ItemAdapter<>();
        // initItems fills the item fields that onResume and the status updates use afterwards, so
        // it must run here.
        initItems();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The position is restored only from saved state; a first open starts at the top.
        if (savedInstanceState != null) {
            int scrollPosition = savedInstanceState.getInt(SCROLL_POSITION_KEY);
            int itemCount = layoutManager.getItemCount();
            // NO_POSITION (-1) is saved when no row was visible. The position must also be in
            // range, because the rebuilt list can be shorter, for example after the default player
            // row has gone.
            if (scrollPosition != RecyclerView.NO_POSITION && scrollPosition < itemCount) {
                layoutManager.scrollToPosition(scrollPosition);
            }
        }

        return view;
    }

    /**
     * Cancels the size load when the fragment pauses; onResume starts a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cloudSizeRequest != null) {
            cloudSizeRequest.cancel();
            cloudSizeRequest = null;
        }
    }

    /**
     * Every resume refreshes the PIN and camera upload texts, shows the cache spinner and starts a
     * new size load, so the texts reflect changes made in other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePinCodeStatus();
        clearCacheItem.setLoading(true);
        adapter.notifyDataSetChanged();
        startCloudSizeRequest();
        updateCameraUploadsStatus();
    }

    /**
     * Stores the first visible position, which may be NO_POSITION; onCreateView checks for that
     * when restoring.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only a LinearLayoutManager can report its first visible position; the instanceof
            // test also rules out null.
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                final int scrollPosition = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                outState.putInt(SCROLL_POSITION_KEY, scrollPosition);
            }
        }
    }

    /**
     * Shows the stored quota, or the loading text when none is stored, before asking the service
     * for fresh cloud space and face detection status, and logs the screen opening.
     */
    @Override
    public void onStart() {
        super.onStart();
        showCloudSize(R.string.settings_cloud_size_loading);
        CameraUploadService.requestCloudSpace();
        Analytics.getInstance().onSettingsOpened();
        CameraUploadService.requestFaceDetectionStatus();
    }

    /**
     * A refresh replaces any running size load with a new one, so only one load is tracked at a
     * time.
     */
    @Override
    public void onCloudSizeRefresh() {
        if (cloudSizeRequest != null) {
            cloudSizeRequest.cancel();
            cloudSizeRequest = null;
        }
        startCloudSizeRequest();
    }

    /**
     * Limited accounts have no face detection row, so updates are ignored for them.
     */
    @Override
    public void onFaceDetectionUpdated() {
        if (faceDetectionItem == null) return;
        updateFaceDetectionStatus();
        adapter.notifyDataSetChanged();
    }
}
