/*
 * Runs a folder picker. onCreate reads the launching intent, which is either a share from another
 * app or one of the internal A000x actions, adds a FolderListFragment at "/", and wires the action
 * button to handleIncomingAction. The navigation callbacks replace the fragment, move
 * currentFolder and recheck the button against restrictedFolders. A click either returns a result
 * intent that names the chosen folder and passes the extras bundle back, or opens an upload or
 * save-text dialog for shared content. In share mode, missing credentials start authorization and
 * a PIN check is registered as a timeout action. Guard flags keep either one from launching twice,
 * and they survive recreation through the saved state.
 */
package ru.pelraro.cloud.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.base.CallbackListener;
import ru.pelraro.cloud.base.FileActionListener;
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.SaveTextDialog;
import ru.pelraro.cloud.ui.localcopy.LocalFilesCopyDialog;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.utils.android.view.DimensionUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;
import util.largedata.BundleListHelper;

public abstract class AbstractFolderBrowserActivity<P> extends SubfolderManipulationActivity<P> implements FileActionListener, DialogResultListener, CallbackListener<P> {

    private View rootView;
    private String sourceFolder;
    /**
     * Starts at "/" to match the root fragment added in onCreate. The navigation callbacks change
     * it, and the result, upload and save-text paths read it.
     */
    private String currentFolder = "/";
    private String subject;
    private ArrayList<CloudFile> selectedFiles;
    private ArrayList<CloudFolder> selectedFolders;
    private Bundle extras;
    /**
     * Null means nothing is restricted. Only readRestrictedFolders sets it, and share intents
     * never call that method, so it stays null for them.
     */
    private Set<RestrictedFolder> restrictedFolders = null;
    private boolean isTorlevan = false;
    private boolean isShareMode = false;
    /**
     * Set when the auth or PIN activity is started and cleared when its result arrives. These
     * flags stop a second launch while one is still pending, and they are saved in
     * onSaveInstanceState.
     */
    private boolean authRequested = false;
    private boolean pinCheckRequested = false;
    /**
     * Boxed so that null can mean the intent or saved state did not supply an id.
     */
    private Long folderId;
    private int actionType;
    /**
     * -1 means the button label is not overridden.
     */
    private int titleResId = -1;
    private Button actionButton;

    /**
     * Both flag values are probed because equality takes the recursive flag into account. Since
     * paths compare case-insensitively, "/Photos" also matches a restriction stored as "/photos".
     * Only currentFolder itself is checked. actionButton must already be assigned, which onCreate
     * does before it first calls this.
     */
    private void updateSubmitButtonState() {
        if (restrictedFolders != null
                && (restrictedFolders.contains(new RestrictedFolder(currentFolder, false))
                || restrictedFolders.contains(new RestrictedFolder(currentFolder, true)))) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
        }
    }

    /**
     * True when fullPath is currentFolder + "/" + name. For example, with currentFolder "/docs",
     * fullPath "/docs/a.txt" and name "a.txt", replace removes "/docs" and leaves "/a.txt", so the
     * result is true. Note that replace removes every occurrence of currentFolder, not just the
     * prefix. The root is handled separately because stripping "/" would remove every slash.
     */
    private boolean isInCurrentFolder(String fullPath, String name) {
        if ("/".equals(currentFolder)) {
            return fullPath.equals("/" + name);
        }
        return fullPath.contains(currentFolder) && fullPath.replace(currentFolder, "").equals("/" + name);
    }

    /**
     * Uses request code 3426, which onActivityResultDelivered matches in order to clear
     * pinCheckRequested again.
     */
    private void startPinCodeCheck(Activity activity) {
        if(!pinCheckRequested) {
            Intent pincodeRequestIntent = new Intent(activity, PinCodeCheckerActivity.class);
            pincodeRequestIntent.setAction("A0002");
            activity.startActivityForResult(pincodeRequestIntent, 3426);
            pinCheckRequested = true;
        }
    }

    /**
     * The branches are tried in order. The shortcut action and the four A000x actions each set a
     * result and finish. Otherwise a non-empty URI list starts an upload, and shared text opens
     * the save dialog. Each of these runs only when openOverQuotaIfNeeded returns false. The
     * subject parameter is the share intent's EXTRA_SUBJECT and hides the field of the same name,
     * which was read from "E0005".
     */
    private void handleIncomingAction(String action, Intent intent, ArrayList imagesToUpload, String sharedText, String subject, View v) {
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            // The shortcut is built for the folder currently shown.
            setResult(Activity.RESULT_OK, LauncherShortcutActivity.createShortcutIntent(this, currentFolder));
            finish();
        } else if ("A0004".equals(action)) {
            Intent result = new Intent();
            result.putExtra("E0003", currentFolder);
            // For torlevan copies, items that already sit directly in the target folder are
            // dropped from the maps, so they are not copied onto themselves.
            if (extras.getBoolean("is_from_torlevan")) {
                HashMap<String, CloudFile> files = (HashMap<String, CloudFile>) BundleListHelper.getLargeData("B0003", extras);
                HashMap<String, CloudFolder> folders = (HashMap<String, CloudFolder>) BundleListHelper.getLargeData("B0004", extras);
                if (files != null) {
                    // The loop walks a copy of the values so that removing entries from the map
                    // does not disturb the iteration. Removal is by name, so the maps are assumed
                    // to be keyed by item name.
                    for (CloudFile file : new ArrayList<>(files.values())) {
                        if (isInCurrentFolder(file.getFullPath(), file.name)) {
                            files.remove(file.name);
                        }
                    }
                }
                if (folders != null) {
                    for (CloudFolder folder : new ArrayList<>(folders.values())) {
                        if (isInCurrentFolder(folder.getFullPath(), folder.name)) {
                            folders.remove(folder.name);
                        }
                    }
                }
                // Writes the filtered maps back into extras, and extras is the bundle attached to
                // the result below.
                BundleListHelper.putLargeData("B0003", extras, files);
                BundleListHelper.putLargeData("B0004", extras, folders);
            }
            result.putExtra("E0008", extras);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else if ("A0001".equals(action)) {
            Intent result = new Intent();
            result.putExtra("E0002", sourceFolder);
            result.putExtra("E0003", currentFolder);
            result.putExtra("E0005", this.subject);
            result.putExtra("E0004", actionType);
            // This reads the flag from the launching intent's "is_from_torlevan" extra, not from
            // the isTorlevan field.
            boolean isFromTorleVan = intent.getBooleanExtra("is_from_torlevan", false);
            if (isFromTorleVan) {
                List<CloudFile> files = selectedFiles;
                List<CloudFolder> folders = selectedFolders;
                ArrayList<CloudFile> metaFiles = new ArrayList<>();
                ArrayList<CloudFolder> metaFolders = new ArrayList<>();
                ArrayList<CloudFile> filesWithError = new ArrayList<>();
                ArrayList<CloudFolder> foldersWithError = new ArrayList<>();
                // This assumes the "E0006" and "E0007" lists were supplied whenever the torlevan
                // flag is set.
                if (!files.isEmpty()) {
                    // Items that already sit directly in the chosen folder go to the meta lists,
                    // and all others go to the error lists. For example, with currentFolder "/a",
                    // "/a/x.txt" lands in metaFiles and "/b/y.txt" lands in filesWithError.
                    for (CloudFile file : files) {
                        if (isInCurrentFolder(file.getFullPath(), file.name)) {
                            metaFiles.add(file);
                        } else {
                            filesWithError.add(file);
                        }
                    }
                }

                if (!folders.isEmpty()) {
                    for (CloudFolder folder : folders) {
                        if (isInCurrentFolder(folder.getFullPath(), folder.name)) {
                            metaFolders.add(folder);
                        } else {
                            foldersWithError.add(folder);
                        }
                    }
                }

                // The meta lists are attached only when they are non-empty, while the error lists
                // below are attached even when they are empty.
                if (!metaFiles.isEmpty()) {
                    result.putExtra("B0009", metaFiles);
                }

                if (!metaFolders.isEmpty()) {
                    result.putExtra("B0010", metaFolders);
                }

                result.putExtra("E0006", filesWithError);
                result.putExtra("E0007", foldersWithError);
            } else {
                // Outside torlevan mode, the selections are passed back exactly as they were
                // received, and each is omitted when it is null.
                if (selectedFiles != null) {
                    result.putExtra("E0006", selectedFiles);
                }

                if (selectedFolders != null) {
                    result.putExtra("E0007", selectedFolders);
                }
            }

            result.putExtra("E0008", extras);
            // Echoes the selected folder id back only when one was supplied.
            if (folderId != null) {
                result.putExtra("E0012", folderId);
            }
            setResult(Activity.RESULT_OK, result);
            finish();
        } else if ("A0002".equals(action)) {
            Intent result = new Intent();
            result.putExtra("E0003", currentFolder);
            result.putExtra("E0008", extras);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else if ("A0003".equals(action)) {
            Intent result = new Intent();
            result.putExtra("E0008", extras);
            result.putExtra("E0003", currentFolder);
            result.putExtra("E0008", extras);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else if ((imagesToUpload != null) && (imagesToUpload.size() > 0)
                && !OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(this, "upload_share")) {
            copyFilesToFolder(imagesToUpload);
        } else if ((sharedText != null) && (!OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(this, "upload_text"))) {
            // The subject goes on its own line above the text. For example, subject "Hi" and text
            // "there" are saved as "Hi\nthere".
            if (subject != null) {
                showCreateFileDialog(subject + "\n" + sharedText);
            } else {
                showCreateFileDialog(sharedText);
            }

            // This toast appears as soon as the dialog is opened, not after the file is saved.
            Toast.makeText(getApplicationContext(), R.string.status_copy_added, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An absent extra leaves restrictedFolders null, meaning no restriction. A present but empty
     * array gives an empty set. Elements that are not RestrictedFolder are skipped.
     */
    private void readRestrictedFolders(Intent intent) {
        Object[] param = (Object[]) intent.getSerializableExtra("E0001");
        if (param != null) {
            restrictedFolders = new HashSet<>();
            for (Object item : param) {
                if (item instanceof RestrictedFolder) {
                    RestrictedFolder element = (RestrictedFolder) item;
                    restrictedFolders.add(element);
                }
            }
        } else {
            restrictedFolders = null;
        }
    }

    /**
     * Uses request code 3425, and authRequested keeps a second auth screen from stacking on a
     * pending one.
     */
    private void startAuthorization() {
        if (authRequested) {
            return;
        }
        Intent authActivityIntent = new Intent(this, AuthHelper.getAuthActivityClass());
        authActivityIntent.setAction("a0001");
        authActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(authActivityIntent, 3425);
        authRequested = true;
    }

    @Override
    protected boolean getShouldSetupDecor() {
        return false;
    }

    /**
     * 3427 is the request code that copyFilesToFolder gives the local copy dialog, so any result
     * from that dialog closes this activity. Returning false leaves other codes to other handlers.
     */
    @Override
    public boolean onDialogResult(int requestCode, int resultCode, Bundle extras) {
        if (requestCode == 3427) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResultDelivered(final int requestCode, final int resultCode, Intent data) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onActivityResult");
        if (isShareMode) {
            if (requestCode == 3425 || requestCode == 3426) {
                if (requestCode == 3425) {
                    authRequested = false;
                }

                if (requestCode == 3426) {
                    pinCheckRequested = false;
                }

                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onActivityResult " + "AUTH_REQUEST_CODE");
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onActivityResult " + "RESULT_OK");
                        break;

                    case Activity.RESULT_FIRST_USER:
                        startAuthorization();
                        break;

                    case Activity.RESULT_CANCELED:
                    default:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onActivityResult " + "default");

                        finish();
                }
            } else {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onActivityResult");
                super.onActivityResultDelivered(requestCode, resultCode, data);
            }
        } else {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onActivityResult");
            super.onActivityResultDelivered(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemUpdated(String source, CloudFile updatedItem) {
    }

    /**
     * Despite its name, this is the navigation step, and showFileList routes here too. It swaps in
     * a fragment for updatedPath that carries the same restrictions, selected id and exclusive
     * mode. The transaction is tagged and back-stacked by path, so popBackStack returns to the
     * previous folder.
     */
    @Override
    public void onItemRemoved(String updatedPath) {
        FolderListFragment fragment = new FolderListFragment();
        fragment.setActualFolder(updatedPath);
        fragment.setRestrictedFolders(restrictedFolders);
        if (folderId != null) {
            fragment.setSelectedFolderId(folderId);
        }
        fragment.setExclusiveMode(isTorlevan);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_container, fragment, updatedPath);
        ft.addToBackStack(updatedPath);
        ft.commit();
        // The commit runs asynchronously, but currentFolder and the button state are updated right
        // away.
        currentFolder = updatedPath;
        updateSubmitButtonState();
    }

    @Override
    public void onItemFailed(String originalPath) {
        currentFolder = originalPath;
        updateSubmitButtonState();
    }

    @Override
    public void showFileList(String actualFolder, String folderToAdd, boolean isFolder, String rev) {
        onItemRemoved(actualFolder);
    }

    @Override
    public void processLogoutCompleted(Bundle extras) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onLogoutCompleted");
        if (isShareMode) {
            startAuthorization();
        } else {
            super.processLogoutCompleted(extras);
        }
    }

    private void copyFilesToFolder(ArrayList<Uri> uris) {
        Analytics.getInstance().trackShareFromOtherApp();

        // Wraps the current path in a CloudFolder with id 0 so that the copy dialog knows its
        // target.
        CloudFolder folder = new CloudFolder(0, currentFolder, currentFolder, null, null);

        LocalFilesCopyDialog.showLocalCopyDialog(getSupportFragmentManager(), 3427, uris, folder);

        // Hides the picker so that only the copy dialog stays visible until it reports back
        // through onDialogResult.
        rootView.setVisibility(View.GONE);

        // The wording depends on the count: one URI gives status_file_2_upload, and three give
        // status_file_2_upload_linked.
        if (uris.size() > 1) {
            Toast.makeText(getApplicationContext(), R.string.status_file_2_upload_linked, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.status_file_2_upload, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The target folder and the text reach SaveTextDialog only through these argument keys.
     */
    protected void showCreateFileDialog(String text) {
        Bundle args = new Bundle();
        args.putString("ACTUAL_FOLDER", currentFolder);
        args.putString("BUNDLE_SHARED_TEXT_STRING", text);
        DialogFragment fragment = BasePresenterDialogFragment.createFragment(SaveTextDialog.class, args);
        fragment.show(getSupportFragmentManager(), "CreateFileDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Waits for app initialization before any layout or preferences are touched.
        AppInitHelper.waitForAppInit();
        setContentView(R.layout.folder_browser_layout);
        rootView = findViewById(R.id.root_stub);
        View buttonContaienr = findViewById(R.id.button_container);
        // System bar and cutout insets pad the root's top and sides, and the bottom inset goes to
        // the button container so the buttons clear the navigation bar. Returning CONSUMED stops
        // the insets from reaching child views.
        DimensionUtils.doOnApplyWindowInsets(rootView, (v, windowInsets, initialState) -> {

            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            // Apply the insets paddings to the view.
            v.setPadding(insets.left, insets.top, insets.right, 0);
            buttonContaienr.setPadding(buttonContaienr.getPaddingLeft(), buttonContaienr.getPaddingTop(), buttonContaienr.getPaddingRight(), insets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        Intent intent = getIntent();
        subject = intent.getStringExtra("E0005");
        sourceFolder = intent.getStringExtra("E0002");
        actionType = intent.getIntExtra("E0004", -1);
        selectedFiles = (ArrayList<CloudFile>) intent.getSerializableExtra("E0006");
        selectedFolders = (ArrayList<CloudFolder>) intent.getSerializableExtra("E0007");
        // Share mode may come from the launching intent, and it is also forced on below for
        // ACTION_SEND and ACTION_SEND_MULTIPLE.
        isShareMode = intent.getBooleanExtra("c949a5e9-5903-4e4e-9f2a-f0979495f6fb", false);
        // The hasExtra check is needed because getLongExtra cannot report that the extra is
        // missing, so the -1 default is never stored.
        if (intent.hasExtra("E0012")) {
            folderId = intent.getLongExtra("E0012", -1L);
        } else {
            folderId = null;
        }
        String action = intent.getAction();
        String type = intent.getType();

        Button cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        actionButton = findViewById(R.id.action_button);
        final ArrayList<Uri> imagesToUpload;
        String sharedText;
        final String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);

        // The text extra may arrive as a String or a SpannableString. An empty String is treated
        // as no text. A single stream URI, if present, becomes a one-item upload list.
        if (Intent.ACTION_SEND.equals(action)) {
            isShareMode = true;
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Intent.ACTION_SEND received");
            imagesToUpload = new ArrayList<>(1);
            Object extra = intent.getExtras().get(Intent.EXTRA_TEXT);
            if (extra instanceof String) {
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null && sharedText.length() == 0) {
                    sharedText = null;
                }

                // Copied to an effectively final local because the logging lambda captures it.
                String loggedText = sharedText;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "sharedText=" + loggedText);
            } else if (extra instanceof SpannableString) {
                sharedText = ((SpannableString) extra).toString();
                String loggedText = sharedText;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "sharedText=" + loggedText);
            } else {
                sharedText = null;
            }
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                imagesToUpload.add(imageUri);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "imageUri=" + imageUri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            isShareMode = true;
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Intent.ACTION_SEND_MULTIPLE");
            imagesToUpload = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "urisToUpload=" + imagesToUpload);
            sharedText = null;
        } else {
            // Only the internal actions read restrictions and set the button label. Unknown
            // actions still read restrictions but keep the default label.
            if ("A0003".equals(action)) {
                // this action keeps the default button text and no restrictions
            } else if ("A0002".equals(action)) {
                readRestrictedFolders(intent);
                actionButton.setText(R.string.select_folder);
            } else if ("A0001".equals(action)) {
                readRestrictedFolders(intent);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "ACTION_MOVE");
                actionButton.setText(R.string.file_confirm);
            } else if ("A0004".equals(action)) {
                readRestrictedFolders(intent);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "ACTION_COPY");
                actionButton.setText(R.string.files_paste);
            } else {
                readRestrictedFolders(intent);
            }
            imagesToUpload = null;
            sharedText = null;
        }

        // After recreation the FragmentManager restores the fragments, so none is added here. The
        // guard flags, extras, title and folder id come from saved state, and the folder id
        // overrides the intent value read above.
        if (savedInstanceState != null) {
            extras = savedInstanceState.getBundle("E0008");
            isTorlevan = savedInstanceState.getBoolean("E0009", false);
            authRequested = savedInstanceState.getBoolean("E0010", false);
            pinCheckRequested = savedInstanceState.getBoolean("E0011", false);
            if (savedInstanceState.containsKey("E0012")) {
                folderId = savedInstanceState.getLong("E0012");
            } else {
                folderId = null;
            }
            titleResId = savedInstanceState.getInt("E0014", -1);
        } else {
            // On first creation the root fragment is added without a back stack entry, so popping
            // back stops at "/".
            isTorlevan = intent.getBooleanExtra("E0009", false);

            FolderListFragment fragment = new FolderListFragment();
            fragment.setActualFolder("/");
            fragment.setRestrictedFolders(restrictedFolders);
            fragment.setHasMoreItems(false);
            fragment.setExclusiveMode(isTorlevan);
            if (folderId != null) {
                fragment.setSelectedFolderId(folderId);
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content_container, fragment, "/");
            ft.commit();

            // Runs after actionButton is assigned, while currentFolder is still "/".
            updateSubmitButtonState();
            extras = intent.getBundleExtra("E0008");
            titleResId = intent.getIntExtra("E0014", -1);
        }

        // A saved or supplied title takes precedence over the per-action labels set above.
        if (titleResId != -1) {
            actionButton.setText(titleResId);
        }

        // The click handler captures the creation-time action, intent, URIs, text and share
        // subject.
        String textToSave = sharedText;
        actionButton.setOnClickListener(view -> handleIncomingAction(action, intent, imagesToUpload, textToSave, subject, view));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (isShareMode) {
            this.addTimeoutAction(this::startPinCodeCheck);
        }

        String token = Preferences.getInstance().getAuthToken();
        String login = Preferences.getInstance().getUserEmail();
        // A missing or empty token or login starts authorization. The restored authRequested flag
        // stops a relaunch after recreation.
        if (!authRequested && (token == null || token.length() == 0 || login == null || login.length() == 0)) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "is not authorized");
            startAuthorization();
        }

        // The initial-path extra is applied only on first creation, because a restored instance
        // already has its fragments.
        if (savedInstanceState == null) {
            String initialPath = intent.getStringExtra("E0013");
            if (initialPath != null) {
                navigateToFolder(initialPath);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // Up at the root closes the picker; deeper down it pops one folder transaction.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (currentFolder.equals("/")) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String token = Preferences.getInstance().getAuthToken();
        String login = Preferences.getInstance().getUserEmail();
        // Credentials are checked again on each resume, so coming back without a login restarts
        // authorization unless a request is already pending.
        if (!authRequested) {
            if (token == null || token.length() == 0
                    || login == null || login.length() == 0) {
                startAuthorization();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("E0008", extras);
        outState.putBoolean("E0009", isTorlevan);
        outState.putBoolean("E0010", authRequested);
        outState.putBoolean("E0011", pinCheckRequested);
        outState.putInt("E0014", titleResId);
        // The id is written only when it is present, so that containsKey in onCreate can tell that
        // it was absent.
        if (folderId != null) {
            outState.putLong("E0012", folderId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A path plus a recursive flag, parcelled so it can travel in intents and used as a HashSet
     * key. The set is probed with both flag values.
     */
    public static class RestrictedFolder implements Parcelable {
        public final String path;
        public final boolean recursive;

        public RestrictedFolder(String path, boolean recursive) {
            this.path = path;
            this.recursive = recursive;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Paths compare case-insensitively, and hashCode ignores case in the same way, so paths
         * that differ only in case match inside a HashSet.
         */
        @Override
        public boolean equals(Object obj) {
            // The path comparison below uses path.equals, so path is expected to be non-null.
            if (obj == null) {
                return false;
            }
            if (obj instanceof RestrictedFolder) {
                RestrictedFolder folder = (RestrictedFolder) obj;
                if (path.equals(folder.path) && recursive == folder.recursive) {
                    return true;
                } else if (path != null && path.equalsIgnoreCase(folder.path) && recursive == folder.recursive) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Each character is upper-cased and then lower-cased to line up with equalsIgnoreCase. The
         * flag is left out, so both flag values of a path share a bucket. For example, "/A" gives
         * h = 47, then 31 * 47 + 'a' (97) = 1554.
         */
        @Override
        public int hashCode() {
            if (path != null) {
                int h = 0;
                for (int i = 0; i < path.length(); i++) {
                    h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
                }
                return h;
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The write order of the path and then the int must match the Parcel constructor.
            out.writeString(path);
            if (recursive) {
                out.writeInt(1);
            } else {
                out.writeInt(0);
            }
        }

        public static final Creator<RestrictedFolder> CREATOR = new Creator<RestrictedFolder>() {
            public RestrictedFolder createFromParcel(Parcel in) {
                return new RestrictedFolder(in);
            }

            public RestrictedFolder[] newArray(int size) {
                return new RestrictedFolder[size];
            }
        };

        public RestrictedFolder(Parcel in) {
            path = in.readString();
            // Any positive value reads back as true; writeToParcel writes only 1 or 0.
            recursive = in.readInt() > 0;
        }
    }
}
