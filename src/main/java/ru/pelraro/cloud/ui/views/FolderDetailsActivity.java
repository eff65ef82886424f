/*
 * Shows the details of one cloud folder (header, size and path, access rights, members and
 * invites, sharing actions) and runs the operations offered on it. onCreate reads the folder from
 * the intent or saved state, shows a pending list and asks CloudServiceHelper for folder info; the
 * onFolderUpdated or onFolderInfoError callback then builds the full list for the folder's type
 * and asks the view model to load the size. LiveData from two view models feeds applyFolderState,
 * applyShareLink, handleWeblinkResult and showSnackbar. Confirm dialogs carry a request code that
 * comes back to handleDialogAction, which issues the service call; service callbacks hide the
 * overlay and redraw. The members list comes from a CursorLoader started in onStart.
 */
package ru.pelraro.cloud.ui.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.debug.hv.ViewServer;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

import auth.AuthResultLauncher;
import app.ui.items.ButtonAdapter;
import app.ui.items.FolderAdapter;
import app.ui.items.HeaderAdapter;
import app.ui.items.IconTextItem;
import app.ui.items.PlaceholderItem;
import app.ui.items.SimpleTextItem;
import app.ui.items.TitleItem;
import app.ui.items.TwoLineTextItem;
import outcome.LoadResult;
import app.analytics.sharing.SharingDialogLauncher;
import app.sharelink2.ShareLinkToasts;
import ru.pelraro.cloud.presentation.weblink.WeblinkState;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.models.sharing.Place;
import ru.pelraro.cloud.feature.dialogx.rename.RenameDialogFragment;
import ru.pelraro.cloud.feature.dialogx.rename.RenameRequestFactory;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.RunnableQueryHandler;
import ru.pelraro.cloud.models.weblink.PublicLink;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest;
import ru.pelraro.cloud.net.exceptions.ExportLimitException;
import ru.pelraro.cloud.net.exceptions.NeedUnshareException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.OutgoingInviteLimitException;
import ru.pelraro.cloud.net.exceptions.UserLimitException;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.presentation.folderdetails.FolderDetailsEffect;
import ru.pelraro.cloud.presentation.folderdetails.FolderDetailsEvent;
import ru.pelraro.cloud.presentation.folderdetails.FolderDetailsState;
import ru.pelraro.cloud.presentation.folderdetails.FolderDetailsViewModel;
import ru.pelraro.cloud.presentation.weblink.WeblinkViewModel;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.base.BooleanCallback;
import ru.pelraro.cloud.ui.base.ContactsCursorAdapter;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.FileActionDialog;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.ShareDialog;
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.LeaveCopyDialog;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.SharedFolderChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.SharedFolderChoiceDialog2;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.WeblinkMessageDialog;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.BaseItemAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter;
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog;
import ru.pelraro.cloud.ui.widget.CompositeAdapter;
import ru.pelraro.cloud.uikit.cloudui.compose.interop.CloudComposeViewSnackbar;
import ru.pelraro.cloud.utils.ActionListener2;
import ru.pelraro.cloud.utils.ActivityResultHandler;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.LoadingOverlay;
import ru.pelraro.cloud.utils.SharingLauncher;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.components.phonegallerybrowser.EdgePaddingItemDecoration;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.cloud.vpn.detect.ui.VpnModalDialog;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Implements many dialog and service callback interfaces; each callback either replaces folder or
 * shareLink and redraws, or turns a user choice into a confirm dialog whose request code returns
 * through handleDialogAction.
 */
public class FolderDetailsActivity extends HiltFolderDetailsActivityBase<Object> implements
		DialogResultListener, ShareDialog.ProgressHost, BooleanCallback, LoaderManager.LoaderCallbacks<Cursor>,
		SharedFolderChoiceDialog2.ChoiceListener, SharedFolderChoiceDialog.ChoiceListener,
        SingleChoiceDialog.ChoiceCallback, WeblinkMessageDialog.MessageListener, ClickableAdapterItem.OnItemClickListener,
        FolderDetailsView {

	/**
	 * Current folder snapshot; it is replaced by the values returned from withFolderType, hide,
	 * trash and similar calls rather than changed in place, and it is saved under BUNDLE_FOLDER.
	 */
	private CloudFolder folder;
	/**
	 * Recreated by every createHeader call and bound into the toolbar container, not into the
	 * list.
	 */
	private FolderAdapter folderHeader;
	/**
	 * Adapter currently set on recyclerView; it is rebuilt by buildAdapter when the folder type or
	 * the public-link state changes, otherwise refreshViews only notifies it.
	 */
	private CompositeAdapter sectionAdapter;
	/**
	 * Recreated on every adapter build, so refreshViews and showSizeError always write into the
	 * item of the adapter currently shown.
	 */
	private SimpleTextItem sizeInfoItem;
	/**
	 * Stays null until buildAdapter runs, because the pending adapter has no rights row;
	 * updateRightsItem checks for that.
	 */
	private IconTextItem rightsItem;
	/**
	 * Set only when buildAdapter sees a public link; it shows the link message.
	 */
	private HeaderAdapter shareLinkItem;
	private RecyclerView recyclerView;
	@Inject
	FolderDetailsViewModel.FolderDetailsViewModelAssistedFactory viewModelFactory;
	private FolderDetailsViewModel viewModel;
	private WeblinkViewModel weblinkViewModel;

	/**
	 * Ordinal of CloudFolder.ChildType taken from onFolderUpdated; for GENERIC folders it decides
	 * between the action items and a title row, and which menu is inflated.
	 */
	private int childType = CloudFolder.ChildType.GENERIC.ordinal();
	/**
	 * Becomes true after the first folder-info answer (success or error) or a sent invite; it
	 * picks the full adapter over the pending one and the real menu over the placeholder, and is
	 * saved so a recreated screen does not request info again.
	 */
	private boolean wasUpdated = false;
	/**
	 * Restored from saved state and read only in onCreate, where true shows the size error instead
	 * of the size.
	 */
	private boolean updateFailed = false;
	/**
	 * Folder type the current adapter was built for; incoming updates compare against it to decide
	 * whether to rebuild.
	 */
	private CloudFolder.CloudFolderType folderType = CloudFolder.CloudFolderType.GENERIC;
	/**
	 * Cursor adapter for members and pending invites; its cursor comes from the loader and it is
	 * added as section 2 for SHARED, MOUNT_POINT and FAMILY folders.
	 */
	private ContactsCursorAdapter invitesAdapter;
	/**
	 * Loading overlay shown while an operation is pending; while shown, Back is ignored.
	 */
	private LoadingOverlay overlay;
	private RecyclerView.ViewHolder folderHolder;
	/**
	 * Read from the intent with -1 as default and passed to every FolderAdapter header.
	 */
	private int animationPosition;
	/**
	 * Used only by the older copy path in onOptionsItemSelected.
	 */
	private RunnableQueryHandler treeDbHelper;
	/**
	 * Location passed in the intent; used as start directory for copy, move, share and delete, and
	 * to recognise a rename of this folder.
	 */
	private String actualFolder;

	private CloudComposeViewSnackbar snackbar2;

	@Inject
	WriteStoragePermissionsDelegate storagePermissions;
	@Inject
	UserAgentProvider userAgentProvider;
	@Inject
	DirsProvider dirsProvider;
	@Inject
	Provider<RemoteParams> remoteParamsProvider;
	@Inject
	AutoUploadSettingsRepository autoUploadSettings;

	@Inject
	SharingAnalytics sharingAnalytics;
	@Inject
	VpnRepository vpnRepository;

	/**
	 * Applies the folder type from the view model: FAMILY marks the folder hidden, GENERIC clears
	 * the mark, other types keep it. The list is rebuilt each time because the type decides its
	 * sections; for example a hidden MOUNT_POINT folder gets no leave button.
	 */
	private void applyFolderState(FolderDetailsState state) {
		overlay.setShown(true);
		folder = folder.withFolderType(state.getFolderType());
		if (!folder.isHidden() && state.getFolderType() == CloudFolder.CloudFolderType.FAMILY) {
			folder = folder.hide();
		} else if (folder.isHidden() && state.getFolderType() == CloudFolder.CloudFolderType.GENERIC) {
			folder = folder.unhide();
		}
		sectionAdapter = buildAdapter(folder);
		recyclerView.setAdapter(sectionAdapter);
		refreshViews();
		overlay.setShown(false);
	}

	/**
	 * Progress and null results are ignored. On error, data 6 opens an error dialog with request
	 * code 12358, which handleDialogAction turns into a link reload and onDialogResultUnhandled
	 * into finish; other errors only show text. On success, data 0 or 1 with a known link sends
	 * the link out.
	 */
	private void handleWeblinkResult(LoadResult<Integer> result) {
		if (result != null && !result.isProgress()) {
			int error = result.getData();
			if (result.isError()) {
				onResult(false);
				if (error == 6) {
					GeneralDialogs.create(getResources().getBoolean(2131034124), false).showTextErrorDialog(this, "Weblink error", "Cannot get weblink info", 12358, null);
				} else {
					GeneralDialogs.create(getResources().getBoolean(2131034124), false).showTextError(this, "Weblink error", "Cannot perform action");
				}
			} else {
				onResult(false);
				if ((error == 0 || error == 1) && shareLink != null) {
					shareFolderLink();
				}
			}
		}
	}

	/**
	 * Latest weblink state from the view model or the share-link dialog; null means the folder has
	 * no link.
	 */
	private WeblinkState shareLink = null;

	/**
	 * Keeps the folder's trashed flag in step with whether a link exists, since hasShareLink needs
	 * both. The list is rebuilt only when the public state flips, because only buildAdapter adds
	 * the message row for public links; otherwise refreshViews updates the rights row in place.
	 * Example: restricted to public gives wasPublicLink false and isPublicLink true, so a rebuild
	 * happens.
	 */
	private void applyShareLink(WeblinkState shareLink) {
		// Taken before the field is overwritten, so it reflects the previous link.
		boolean wasPublicLink = (this.shareLink != null && !this.shareLink.isRestricted());
		this.shareLink = shareLink;

		if (shareLink != null) {
			if (!folder.isTrashed()) {
				folder = folder.trash();
			}
		} else {
			if (folder.isTrashed()) {
				folder = folder.untrash();
			}
		}

		boolean isPublicLink = (this.shareLink != null && !this.shareLink.isRestricted());
		if (wasPublicLink != isPublicLink) {
			sectionAdapter = buildAdapter(folder);
			recyclerView.setAdapter(sectionAdapter);
		}
		refreshViews();
	}

	/**
	 * True only when both the folder flag and the stored link agree that a link exists.
	 */
	private boolean hasShareLink() {
		return folder.isTrashed() && shareLink != null;
	}

	private boolean isShareLinkPublic() {
		return hasShareLink() && !shareLink.isRestricted();
	}
	private String describeShareLink() {
		return "shareWebLink:onRequestSuccess " + shareLink;
	}

	/**
	 * If every storage permission was granted the save-as flow opens; otherwise permissions are
	 * requested again through the delegate.
	 */
	private void onPermissionsResult(Collection<PermissionState> states, int requestCode) {
		if (PermissionStatesKt.areAllGranted(states)) {
			openShareDialog();
		} else {
			storagePermissions.requestPermissions(-1, true);
		}
	}

	/**
	 * Returns a new CloudFolder built from flags, name, path and date with a null last argument,
	 * under CLOUD_FOLDER with result code 1337, then closes the screen; the FAB and
	 * finishWithFolder use it.
	 */
	private void returnFolderResult() {
		CloudFolder folder = new CloudFolder(this.folder.flags, this.folder.name, this.folder.getPath(), this.folder.date, null);
		Intent i = new Intent();
		i.putExtra("CLOUD_FOLDER", folder);
		setResult(1337, i);
		finish();
	}

	/**
	 * Tags from list items and fixed ids from the options menu select the branch. A detected local
	 * VPN opens its modal and blocks every action. Cases 1, 3 and 5 stop when the over-quota
	 * screen opens.
	 */
	private void onFolderActionSelected(int actionId) {
		if (vpnRepository.isLocalVpnDetected()) {
			VpnModalDialog.create(
					getSupportFragmentManager(),
					"click_action",
					"folder_details",
					vpnRepository.getProbability(),
					vpnRepository.getVpnState(),
					vpnRepository.getDelayMs()
			);
			return;
		}
		switch (actionId) {
			case 1:
				// openOverQuotaIfNeeded returns true when it showed the over-quota screen; the
				// action is then dropped.
				if (OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(FolderDetailsActivity.this, "public_invite")) {
					return;
				}
				// track "Invite" click event
				Analytics.getInstance().trackFolderDetailsInviteUser();
				Bundle args = new Bundle();
				args.putSerializable("ShareLinkDialogAnalytics.Place.Key", Place.DETAILS_SCREEN);
				// Cases 1 and 3 open the same sharing dialog with the same arguments and differ
				// only in their analytics calls.
				SharingDialogLauncher.INSTANCE.shareFile(
						FolderDetailsActivity.this,
						folder,
						SharingSource.FOLDER_DETAILS.toString(),
						SharingPlace.DETAILS_SCREEN,
						args,
						sharingAnalytics
				);
				break;
			case 3:
                if (OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(FolderDetailsActivity.this, "public_link")) {
                    return;
                }
                // track "share link" click event
                Analytics.getInstance().trackFolderDetailsWeblink();
				Bundle argsLink = new Bundle();
				argsLink.putSerializable("ShareLinkDialogAnalytics.Place.Key", Place.DETAILS_SCREEN);

				SharingDialogLauncher.INSTANCE.shareFile(
						FolderDetailsActivity.this,
						folder,
						SharingSource.FOLDER_DETAILS.toString(),
						SharingPlace.DETAILS_SCREEN,
						argsLink,
						sharingAnalytics
				);
				break;
			case 5:
                if (OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(FolderDetailsActivity.this, "public_message")) {
                    return;
                }
                // Tag 5 belongs to shareLinkItem, which buildAdapter adds only when
                // isShareLinkPublic held, so shareLink is set when this row exists.
                WeblinkMessageDialog.showWeblinkMessage(getSupportFragmentManager(), null, shareLink.getMessage());
                break;
			case 2:
				// track leaving the mounted folder
				Analytics.getInstance().trackFolderDetailsUnmount();
				CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "onUserExitClicked");
				// Reuses the args variable declared in case 1, since switch cases share one scope.
				// Request code 12354 later reaches handleDialogAction, which restores the revision
				// with the EXT_LEAVE_COPY flag; the overlay shown here is hidden by service
				// callbacks or unhandled dialog results.
				args = new Bundle();
				args.putString("arg01", folder.name);
				args.putBundle("BaseFragmentDialogE001", new Bundle());
				args.putInt("arg05", 12354);
				overlay.setShown(true);
				BasePresenterDialogFragment.createFragment(LeaveCopyDialog.class, args).show(getSupportFragmentManager(),
						"UnmountConfirmDialog");
				break;
			case 6:
				// Cases 6 to 8 only forward an event to the view model.
				viewModel.sendEvent(new FolderDetailsEvent.ShareWebLink(folder.getPath()));
				break;
			case 7:
				// A weak reference lets the activity be collected even if the view model still
				// holds the event.
				viewModel.sendEvent(new FolderDetailsEvent.OpenPublicLink(new WeakReference<>(this)));
				break;
			case 8:
				viewModel.sendEvent(new FolderDetailsEvent.OpenPromotional(folder.getPath()));
				break;
			case 4:
				// track action in analytics
				Analytics.getInstance().trackUnshare();

				// Confirm dialog with request code 12356; on confirm handleDialogAction sends a
				// revision for this folder path.
				Bundle args2 = new Bundle();
				args2.putString("arg01", folder.getPath());
				String msg = String.format(getResources().getString(2132087433), folder.name);
				GeneralDialogs.create(getResources().getBoolean(2131034124), false)
						.showConfirmDialog(this, 2132087434, msg, 12356, args2);
		}
	}

	/**
	 * Returns true when the error was a missing entry and a dialog was shown; its request code
	 * 200004 closes the screen in handleDialogAction.
	 */
	private boolean handleNoEntryError(Exception ex) {
		// Check for NoEntryException
		if(ex instanceof NoEntryException) {
			String errorMsg = String.format(getString(2132085858), folder.name);
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showErrorDialog(FolderDetailsActivity.this, 2132085859, errorMsg, 200004, null);
			return true;
		}
		return false;
	}

	/**
	 * Opens save-as into the parent location with no files and a one-element folder list holding
	 * this folder.
	 */
	private void openShareDialog() {
		Analytics.getInstance().trackFolderDetailsSaveAs();
		SharingLauncher.saveItemsAs(
				this,
				this.folder.getParentLocation(),
				Collections.EMPTY_LIST,
				new ArrayList<CloudFolder>(1) {{
					add(folder);
				}},
				sharingAnalytics,
				SharingSource.NONE,
				SharingPlace.NONE);
	}

	/**
	 * Title is shortened through FileUtils before being shown in the collapsing toolbar.
	 */
	private void updateTitle() {
		CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		toolbarLayout.setTitle(FileUtils.getEllipsizedName(folder.name));
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		updateTitle();
	}

	/**
	 * The base class gets the first chance. Codes 12345 and 12346 only redraw, 12358 closes the
	 * screen; any other code hides the overlay and reports the result unhandled, because the
	 * matched cases return before reaching that line.
	 */
	@Override
	public boolean onDialogResultUnhandled(int requestCode, Bundle args) {
		if(super.onDialogResultUnhandled(requestCode, args)) {
			return true;
		} else {
			switch (requestCode) {
                case 12345:
                    sectionAdapter.notifyDataSetChanged();
                    return true;
				case 12346:
					sectionAdapter.notifyDataSetChanged();
					return true;
                case 12358:
                    finish();
                    return true;

			}
		}

		overlay.setShown(false);
		return false;
	}

	/**
	 * The FAB hands the folder back to the caller through returnFolderResult.
	 */
	private void setupFab() {
		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setImageResource(2131234198);
		fab.setColorFilter(ContextCompat.getColor(this, 2131102948), PorterDuff.Mode.SRC_IN);
		fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnFolderResult();
            }
        });
	}

	/**
	 * Sends the link as plain text with ACTION_SEND; the subject is a format string filled with
	 * the folder name. shareLink must be non-null, which handleWeblinkResult checks before
	 * calling.
	 */
	private void shareFolderLink() {
		FolderDetailsActivity activity = this;
		// The local copy is captured by the lambda so the message is built only when the logger
		// asks for it.
		CloudLoggerForJ.cLogT(this.getClass().getName(), () -> activity.describeShareLink());
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(2132086764), CloudFileSystemObject.getNameFromPath(folder.getPath())));
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink.getLink().getPath());
		startActivity(sendIntent);
	}

	/**
	 * Package-level accessors used by the anonymous member click listener.
	 */
	static CloudFolder getFolder(FolderDetailsActivity activity) {
		return activity.folder;
	}

	/**
	 * Observers are bound to the activity lifecycle and deliver only once it is started, which is
	 * after onCreate has set recyclerView, overlay and the adapters they touch.
	 */
	private void observeViewModel() {
		weblinkViewModel.getLink().observe(this, this::applyShareLink);
		weblinkViewModel.getProgress().observe(this, this::handleWeblinkResult);
		viewModel.getStateLiveData().observe(this, this::applyFolderState);
		viewModel.getEffectLiveData().observe(this, this::showSnackbar);
	}

	/**
	 * Recreates the header, writes the size line, updates the rights row, notifies the adapter and
	 * refreshes the menu. Each count picks a quantity string by its own value and is formatted
	 * with it, so size 2048 with 3 files and 1 folder gives "<size text> / <3 files text> / <1
	 * folder text>".
	 */
	private void refreshViews() {
		folderHeader.setSelected2(hasShareLink());
		createHeader(folder, animationPosition);

		// All three values are needed; if any is null the fallback resource is shown.
		if (folder.size != null && folder.filesCount != null && folder.foldersCount != null) {
			String sizeTxt = FileUtils.bytesToString(this, folder.size.longValue());
			String filesCount = String.format(getResources().getQuantityString(2131951671, folder.filesCount), folder.filesCount);
			String folderCount = String.format(getResources().getQuantityString(2131951669, folder.foldersCount), folder.foldersCount);
			sizeInfoItem.setSecondaryText(sizeTxt + " / " + filesCount + " / " + folderCount);
		} else {
			sizeInfoItem.setSecondaryTextRes(2132084918);
		}
		updateRightsItem();

		if (sectionAdapter != null) {
			sectionAdapter.notifyDataSetChanged();
		}
		invalidateOptionsMenu();
	}

	/**
	 * Three states: no link, restricted link, public link; only the public case updates the
	 * message row, with null shown as an empty title.
	 */
	private void updateRightsItem() {
		if (rightsItem != null) {
			if (hasShareLink()) {
				if (shareLink.isRestricted()) {
					rightsItem.withIcon(2131232831);
					rightsItem.withTitle(2132084926);
					rightsItem.withSubtitle(2132084925);
				} else {
					rightsItem.withIcon(2131232832);
					rightsItem.withTitle(2132084927);
					rightsItem.withSubtitle(2132084925);
					if (shareLinkItem != null) {
						String message = shareLink.getMessage();
						shareLinkItem.setTitle(message == null ? "" : message);
					}
				}
			} else {
				rightsItem.withIcon(2131232676);
				rightsItem.withTitle(2132084923);
				rightsItem.withSubtitle(2132084924);
			}
		}
	}

	/**
	 * Effects other than ShowSnackbar are ignored.
	 */
	private void showSnackbar(FolderDetailsEffect effect) {
		if (effect instanceof FolderDetailsEffect.ShowSnackbar) {
			FolderDetailsEffect.ShowSnackbar snackbarEffect = (FolderDetailsEffect.ShowSnackbar) effect;
			snackbar2.showSnackbar(getString(snackbarEffect.getTextRes()), snackbarEffect.isError());
		}
	}


	static LoadingOverlay getOverlay(FolderDetailsActivity activity) {
		return activity.overlay;
	}

	static void finishWithFolder(FolderDetailsActivity activity) {
		activity.returnFolderResult();
	}

	/**
	 * The header is wrapped into the toolbar container and bound at position 0 of 1, so it sits
	 * outside the scrolling list.
	 */
	private void createHeader(CloudFolder folder, int animationPosition) {
		folderHeader = new FolderAdapter(folder, animationPosition, autoUploadSettings);
		folderHeader.setup();
		folderHeader.setSelected2(hasShareLink());

		ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.toolbarContainer);
		folderHolder = folderHeader.wrapViewHolder(toolbarContainer);
		folderHeader.bindItem(folderHolder, 0, 1, false);
	}

	/**
	 * Adds nothing while the view model has no state yet. One item is reused: tag 6 when weblink
	 * sharing is available, otherwise tag 7 when a public link is available, otherwise it is
	 * dropped.
	 */
	private void addSharingActions(SelectableItemAdapter<ClickableAdapterItem> groupAdapter) {
		FolderDetailsState state = viewModel.getStateLiveData().getValue();
		if (state == null) {
			return;
		}

		ClickableAdapterItem item = new IconTextItem(2131232486, 2132084910);
		if (state.getSharingOptions().isWebLinkShareAvailable()) {
			item.setTag(6);
			groupAdapter.addItem(item.setClickListener(this));
		} else if(state.getSharingOptions().isPublicLinkAvailable()) {
			item.setTag(7);
			groupAdapter.addItem(item.setClickListener(this));
		}
	}

	/**
	 * List shown before folder info arrives: only details, size (with its default text) and path,
	 * under section key -1. folderType is reset to GENERIC here.
	 */
	private CompositeAdapter buildPendingAdapter(CloudFolder folder) {
		createHeader(folder, animationPosition);
		this.folderType = CloudFolder.CloudFolderType.GENERIC;

		CompositeAdapter adapter = new CompositeAdapter();
		BaseItemAdapter detailAdapter = new SelectableItemAdapter<>();
		detailAdapter.addItem(new TwoLineTextItem(2131624641, 2132084907));
		this.sizeInfoItem = new SimpleTextItem(2132084921, 2132084929);
		detailAdapter.addItem(this.sizeInfoItem);
		String folderPath = FileUtils.getObjectDisplayPath(this, folder);
		SimpleTextItem pathItem = new SimpleTextItem(2132084919, folderPath);
		pathItem.setMultiLine();
		detailAdapter.addItem(pathItem);
		adapter.addAdapter(-1, detailAdapter);
		return adapter;
	}

	/**
	 * Builds the full list: section 1 holds details, size, path and the rights row (tag 3, opening
	 * link sharing); section 2 holds members for shared kinds; section 3 holds actions. folderType
	 * is set first so later updates can detect a type change.
	 */
	private CompositeAdapter buildAdapter(CloudFolder folder) {
		this.folderType = folder.folderType;
		CompositeAdapter adapter = new CompositeAdapter();
		createHeader(folder, animationPosition);
		BaseItemAdapter detailAdapter = new SelectableItemAdapter<>();
		detailAdapter.addItem(new TwoLineTextItem(2131624641, 2132084907));
		this.sizeInfoItem = new SimpleTextItem(2132084921, 2132084929);
		if (folder.size != null && folder.filesCount != null && folder.foldersCount != null) {
			String sizeTxt = FileUtils.bytesToString(this, folder.size.longValue());
			String filesCount = String.format(getResources().getQuantityString(2131951671, folder.filesCount), folder.filesCount);
			String folderCount = String.format(getResources().getQuantityString(2131951669, folder.foldersCount), folder.foldersCount);
			sizeInfoItem.setSecondaryText(sizeTxt + " / " + filesCount + " / " + folderCount);
		}
		detailAdapter.addItem(sizeInfoItem);

		String folderPath = FileUtils.getObjectDisplayPath(this, folder);
		SimpleTextItem pathItem = new SimpleTextItem(2132084919, folderPath);
		pathItem.setMultiLine();
		detailAdapter.addItem(pathItem);
		detailAdapter.addItem(new PlaceholderItem());
		detailAdapter.addItem(new TwoLineTextItem(2131624641, 2132084916));
		if (hasShareLink()) {
			if (shareLink.isRestricted()) {
				rightsItem = new IconTextItem(2131232831, 2132084926);
				rightsItem.withSubtitle(2132084925);
			} else {
				rightsItem = new IconTextItem(2131232832, 2132084927);
				rightsItem.withSubtitle(2132084925);
			}
		} else {
			rightsItem = new IconTextItem(2131232676, 2132084923);
			rightsItem.withSubtitle(2132084924);
		}

		rightsItem.setTag(3);
		detailAdapter.addItem(rightsItem.setClickListener(this));

		adapter.addAdapter(1, detailAdapter);

		SelectableItemAdapter groupAdapter = new SelectableItemAdapter<>();
		// GENERIC with a GENERIC child type gets invite and sharing actions, while a child of a
		// shared, mounted or family folder gets only a title row. SHARED enables members and adds
		// invite and an unshare button (tag 4). MOUNT_POINT shows members read-only, a title and a
		// leave button (tag 2) unless hidden. FAMILY enables members and may add a promo item (tag
		// 8).
		switch (folder.folderType) {
			case GENERIC:
				if (this.childType == CloudFolder.ChildType.GENERIC.ordinal()) {
					ClickableAdapterItem invite = new IconTextItem(2131232881, 2132084922);
					invite.setTag(1);
					groupAdapter.addItem(invite.setClickListener(this));
					addSharingActions(groupAdapter);
				} else if (this.childType == CloudFolder.ChildType.CHILD_SHARED.ordinal()) {
					TitleItem titleItem = new TitleItem().withTitle(2132084934);
					groupAdapter.addItem(titleItem);
				} else if (this.childType == CloudFolder.ChildType.CHILD_MOUNT_POINT.ordinal()) {
					TitleItem titleItem = new TitleItem().withTitle(2132084930);
					groupAdapter.addItem(titleItem);
				} else if (this.childType == CloudFolder.ChildType.CHILD_FAMILY.ordinal()) {
					TitleItem titleItem = new TitleItem().withTitle(2132084909);
					groupAdapter.addItem(titleItem);
				}
				break;
			case SHARED:
				invitesAdapter.setEnabled(true);
				adapter.addAdapter(2, invitesAdapter);

				ClickableAdapterItem invite = new IconTextItem(2131232881, 2132084922);
				invite.setTag(1);
				groupAdapter.addItem(invite.setClickListener(this));
				ClickableAdapterItem unshare = new ButtonAdapter(this).setTextRes(2132085645);
				unshare.setTag(4);
				groupAdapter.addItem(unshare);
				break;
			case MOUNT_POINT:
				invitesAdapter.setEnabled(false);
				adapter.addAdapter(2, invitesAdapter);
				TitleItem myTitle = new TitleItem().withTitle(2132084930);
				groupAdapter.addItem(myTitle);

				ClickableAdapterItem leaveMount = new ButtonAdapter(this).setTextRes(2132084940);
				if(!folder.isHidden()) {
					leaveMount.setTag(2);
					groupAdapter.addItem(leaveMount);
				}
				break;
			case FAMILY:
				invitesAdapter.setEnabled(true);
				adapter.addAdapter(2, invitesAdapter);
				FolderDetailsState state = viewModel.getStateLiveData().getValue();
				if(state != null && state.getSharingOptions().isPromoAvailable()) {
					ClickableAdapterItem promoItem = new IconTextItem(2131232487, 2132084913);
					promoItem.setTag(8);
					groupAdapter.addItem(promoItem.setClickListener(this));
				}
				break;
		}

		// A public link adds a spacer and a row with the link message, tag 5.
		if (isShareLinkPublic()) {
			groupAdapter.addItem(new PlaceholderItem());
			shareLinkItem = new HeaderAdapter(this);
			shareLinkItem.setTitle(shareLink.getMessage());
			shareLinkItem.setTag(5);
			groupAdapter.addItem(shareLinkItem);
		}
		adapter.addAdapter(3, groupAdapter);

		// The menu depends on folderType and wasUpdated, so it is rebuilt with the list.
		invalidateOptionsMenu();
		return adapter;
	}

	/**
	 * The intent supplies the folder and location; saved state then overrides the folder and
	 * restores flags. overlay must exist before this runs because saved state can show it.
	 */
	private void readArguments(Bundle savedState) {
		final Intent intent = getIntent();
		folder = (CloudFolder) intent.getSerializableExtra("CLOUD_FOLDER");
		actualFolder = intent.getStringExtra("CLOUD_ACTUAL_FOLDER");

		if (savedState != null) {
			this.folder = (CloudFolder) savedState.getSerializable("BUNDLE_FOLDER");
			this.wasUpdated = savedState.getBoolean("BUNDLE_WAS_UPDATED");
			this.ownerEmail = savedState.getString("BUNDLE_OWNER_EMAIL");
			this.myRights = (CloudFolder.FolderRights) savedState.getSerializable("BUNDLE_MY_RIGHTS");
			// usersCount is stored only when non-null, so a missing key keeps it null.
			if(savedState.containsKey("BUNDLE_USERS_COUNT")) {
				this.usersCount = savedState.getInt("BUNDLE_USERS_COUNT");
			}
			boolean showed = savedState.getBoolean("BUNDLE_OVERLAY_SHOWED");
			this.overlay.setShown(showed);
			this.updateFailed = savedState.getBoolean("BUNDLE_UPDATE_FAILED");
		}
	}

	/**
	 * Clears the text before setting the error resource and needs sectionAdapter to be set.
	 */
	private void showSizeError() {
		sizeInfoItem.setSecondaryText(null);
		sizeInfoItem.setSecondaryTextRes(2132084928);
		sectionAdapter.notifyDataSetChanged();
		overlay.setShown(false);
	}

	/**
	 * The answer comes back through onFolderUpdated or onFolderInfoError, matched by path ignoring
	 * case.
	 */
	private void requestFolderInfo() {
		CloudServiceHelper.getFileState(folder.getPath());
	}

	@Override
	public void onBackPressed() {
	    if (overlay.isShown()) {
	        return;
        }
		super.onBackPressed();
	}

	private String ownerEmail;
	private CloudFolder.FolderRights myRights;
	private Integer usersCount;

	/**
	 * Order matters: the overlay is created before readArguments, the toolbar needs the folder,
	 * the view model factory needs folder.folderType, and invitesAdapter must exist before
	 * buildAdapter because shared kinds add it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		treeDbHelper = new RunnableQueryHandler(getContentResolver());
		configureWindow(true);
		setContentView(2131624179);
		this.snackbar2 = new CloudComposeViewSnackbar(findViewById(R.id.toplevel_compose_view));

		setupFab();

		overlay = new LoadingOverlay(this);

		// read given args
		readArguments(savedInstanceState);

		setupToolbar();

		// Requires a non-null folder from the intent or saved state.
		viewModel = new ViewModelProvider(this,
				new FolderDetailsViewModel.Factory(viewModelFactory, folder.folderType)).get(FolderDetailsViewModel.class);
		weblinkViewModel = new ViewModelProvider(this).get(WeblinkViewModel.class);
		observeViewModel();

		final Intent intent = getIntent();
		animationPosition = intent.getIntExtra("CLOUD_ANIMATION_POSITION", -1);

		recyclerView = (RecyclerView) findViewById(R.id.folder_detail_list);
		// Row views carry the cursor and position as tags. A non-zero isinvite opens the pending
		// invite dialog, answered in the three-argument onChoiceSelected; otherwise the member
		// rights dialog, answered in onChoiceMade. The overlay stays shown until a callback hides
		// it.
		invitesAdapter = new ContactsCursorAdapter(this, null, userAgentProvider, dirsProvider).setOnItemClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getOverlay(FolderDetailsActivity.this).setShown(true);
				Cursor cursor = (Cursor) v.getTag(R.id.userId);
				cursor.moveToPosition((Integer) v.getTag(R.id.userPosition));
				int isInvite = cursor.getInt(cursor.getColumnIndex("isinvite"));
				if (isInvite != 0) {
					Analytics.getInstance().trackFolderDetailsInvite();
					Bundle bundle = new Bundle();
					String fullName = cursor.getString(cursor.getColumnIndex("name"));
					String email = cursor.getString(cursor.getColumnIndex("email"));
					String token = cursor.getString(cursor.getColumnIndex("token"));
					// Any non-zero access value becomes 1, so the dialog gets 0 or 1.
					int write = cursor.getInt(cursor.getColumnIndex("writeAccess")) != 0 ? 1 : 0;
					// An empty or null name falls back to a name derived from the email.
					if (fullName != null && fullName.length() > 0)
						bundle.putString("arg02", fullName);
					else
						bundle.putString("arg02",
								AuthResultLauncher.nameFromEmail(email));
					bundle.putBoolean("arg01", write != 0);

					Bundle extBundle = new Bundle();
					extBundle.putString("arg03", email);
					extBundle.putInt("arg05", write);
					extBundle.putString("arg06", token);
					if (fullName != null && fullName.length() > 0)
						extBundle.putString("arg04", fullName);
					else
						extBundle.putString("arg04",
								AuthResultLauncher.nameFromEmail(email));
					bundle.putBundle("BaseFragmentDialogE001", extBundle);

					BasePresenterDialogFragment.createFragment(SharedFolderChoiceDialog.class,
							bundle).show(getSupportFragmentManager(),
									"ChangeInviteDialog");
					getOverlay(FolderDetailsActivity.this).setShown(true);

				} else {
					// track click on a folder member
					Analytics.getInstance().trackFolderDetailsUser();
					Bundle bundle = new Bundle();
					String fullName = cursor.getString(cursor.getColumnIndex("fullname"));
					String email = cursor.getString(cursor.getColumnIndex("email"));
					UInteger64 uid = new UInteger64(
							cursor.getLong(cursor.getColumnIndex("uid")));
					if (fullName == null || fullName.length() <= 0)
						fullName = AuthResultLauncher.nameFromEmail(email);
					bundle.putString("arg02", fullName);
					int write = cursor.getInt(cursor.getColumnIndex("writeAccess"));
					bundle.putBoolean("arg01", write != 0);

					Bundle extBundle = new Bundle();
					extBundle.putSerializable("arg05", uid);
					extBundle.putString("arg03", fullName);
					extBundle.putBoolean("arg09", write != 0);
					bundle.putBundle("BaseFragmentDialogE001", extBundle);

					BasePresenterDialogFragment.createFragment(SharedFolderChoiceDialog2.class,
							bundle).show(getSupportFragmentManager(),
									"ChangeUserRightsDialog");
					getOverlay(FolderDetailsActivity.this).setShown(true);

				}

			}
		});
		// A restored screen that already had info builds the full list directly and does not
		// request again.
		if (wasUpdated) {
			sectionAdapter = buildAdapter(folder);
			if(updateFailed) {
				showSizeError();
			} else {
				refreshViews();
			}
		} else {
			sectionAdapter = buildPendingAdapter(folder);
		}
		recyclerView.setAdapter(sectionAdapter);
		// Adds 8 dp of edge padding computed from the section adapter.
		recyclerView.addItemDecoration(
				new EdgePaddingItemDecoration(sectionAdapter, ViewUtils2.dpToPixels(this, 8), 0));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// Only a first creation asks the service, which keeps recreation from repeating the
		// request.
		if (!wasUpdated) {
			requestFolderInfo();
		}

		final View progressBar = findViewById(R.id.cloudProgressView);
		progressBar.setVisibility(View.GONE);
		storagePermissions.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
	}

	/**
	 * Loader 0 from onStart delivers the members cursor into the adapter.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		invitesAdapter.changeCursor(cursor);
	}

	/**
	 * The folder path is lowercased and encoded as one segment appended to FOLDERS_URI; "/Docs/A"
	 * becomes "%2Fdocs%2Fa".
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = Uri.withAppendedPath(CloudFilesTreeProvider.FOLDERS_URI,
				Uri.encode(folder.getPath().toLowerCase()));

		return new CursorLoader(this, uri, null, null, null, null);
	}

	/**
	 * Before the first update the menu holds only one unnamed item with an action view. After it
	 * the menu follows the folder type; FAMILY inflates none.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (wasUpdated) {
			switch (folder.folderType) {
				case GENERIC:
					if (childType == CloudFolder.ChildType.GENERIC.ordinal()) {
						getMenuInflater().inflate(2131755036, menu);
					} else {
						getMenuInflater().inflate(2131755034, menu);
					}
					break;
				case SHARED:
					getMenuInflater().inflate(2131755038, menu);
					break;
				case MOUNT_POINT:
					getMenuInflater().inflate(2131755037, menu);
					break;
			}
		} else {
			MenuItem item = menu.add("");
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setActionView(2131623968);
		}
		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		ViewServer.get(this)
				.removeWindow(this);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		invitesAdapter.changeCursor(null);

	}

	/**
	 * Share stops at the over-quota screen and falls to the base handler; invite and link route to
	 * actions 1 and 3. Copy and rename pick the new or old flow by remote parameters. Move marks
	 * shared and mounted folders as collaborative. Save-as first requests storage permission and
	 * returns false while asking.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				finishAfterTransition();
				return true;
			case R.id.action_share:
				Analytics.getInstance().trackShareFromProperties();
				if (OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(this, "share")) {
					return super.onOptionsItemSelected(item);
				}

				ShareDialog.showForFolder(this.getSupportFragmentManager(), this.actualFolder, folder);
				setInProgress(true);
				return true;
            case R.id.action_webshare:
                // track "Invite" click event
                Analytics.getInstance().trackFolderDetailsAddUser();
                onFolderActionSelected(1);
                return true;
			case R.id.action_weblink:
                // track "Link" click event
                Analytics.getInstance().trackFolderDetailsLinkMenu();
                Analytics.getInstance().trackSharingLinkMenu();
				onFolderActionSelected(3);
				return true;
			case R.id.action_copy:
				if (remoteParamsProvider.get().getNewCopyMethodEnabled()) {
					CopyFolderHelper.startCopyForObject(this, this.actualFolder, folder, Boolean.FALSE);
				} else {
					CopyFolderHelper.startCopyWithCheck(this, treeDbHelper, this.actualFolder, folder.getPath());
				}

				return true;

			case R.id.action_move:
				Analytics.getInstance().trackFolderDetailsMove();
				String startDir = this.actualFolder;
				boolean isCollaboration = folder.isShared() || folder.isMountPoint();
				onResult(ActivityResultHandler.startMove(this, startDir, this.folder.name, isCollaboration));
				return true;

			case R.id.action_rename:
				Analytics.getInstance().trackFolderDetailsRename();

				RemoteParams remoteParams = remoteParamsProvider.get();

				// Если новый способ переименовывания доступен(по remote-value) отображаем новый диалог
				if (remoteParams.isNewRenameDialogEnabled()) {
					RenameDialogFragment.show(
							getSupportFragmentManager(),
							RenameRequestFactory.newFolderRequest(folder.getPath(), folder.name)
					);
				} else {
					GeneralDialogs.showFolderRenameDialogSimple(getSupportFragmentManager(), folder.getPath(), (View.OnClickListener) null, null);
				}
				return true;

			case 2131429669:
				if (!storagePermissions.allPermissionsGranted(this)) {
					storagePermissions.request(12357, false, null, this::onPermissionsResult);
					return false;
				}
				openShareDialog();
				return true;

			case R.id.action_delete:
				Analytics.getInstance().trackFolderDetailsDelete();
				FileActionDialog.showForFileSystemObjectNoBundle(
						this.getSupportFragmentManager(), this.actualFolder, folder, true, null, true
				);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * With no known link but a trashed folder the link is loaded using the path plus "/"; with a
	 * known link it is reapplied to resync the list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ViewServer
				.get(this)
				.setFocusedWindow(this);

		if (shareLink == null) {
			if (folder.isTrashed()) {
				weblinkViewModel.loadLink(folder.getPath() + "/");
			}
		} else {
			applyShareLink(shareLink);
		}
	}

	/**
	 * overlay state is saved so readArguments can show it again; usersCount is written only when
	 * set.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("BUNDLE_WAS_UPDATED", wasUpdated);
		outState.putSerializable("BUNDLE_FOLDER", folder);
		outState.putString("BUNDLE_OWNER_EMAIL", ownerEmail);
		outState.putSerializable("BUNDLE_MY_RIGHTS", myRights);
		outState.putBoolean("BUNDLE_OVERLAY_SHOWED", overlay.isShown());
		if (usersCount != null) {
			outState.putInt("BUNDLE_USERS_COUNT", usersCount);
		}
		outState.putBoolean("BUNDLE_UPDATE_FAILED", updateFailed);
	}

	/**
	 * initLoader reuses the existing loader on later starts instead of querying again.
	 */
	@Override
	protected void onStart() {
		CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "onStart");
		super.onStart();
		this.getSupportLoaderManager().initLoader(0, null, this);
	}

	/**
	 * Handles no result here; it returns false for every request.
	 */
	@Override
	public boolean onDialogResult(int requestCode, int resultCode, Bundle data) {
		return false;
	}

	@Override
	public void onCancel2(String tag, String taggedArgs) {
		finish();
	}

	/**
	 * A finished sharing progress clears the overlay and closes the screen.
	 */
	@Override
	public void onProgress(String taggedArgs, String email, String fullName) {
		onResult(false);
		finish();
	}


	/**
	 * Offers a confirm dialog with request code 12354, which handleDialogAction turns into
	 * restoreRevision for this folder.
	 */
	@Override
	public void onShareError(String taggedArgs, boolean create, Exception ex) {
		Bundle bundle = new Bundle();
		String messageStr = String.format(getString(2132087430), CloudFileSystemObject.getNameFromPath(taggedArgs));
		GeneralDialogs.create(getResources().getBoolean(2131034124), false)
		.showConfirmDialog(
				this, 2132087431, messageStr, 12354, bundle
		);
	}

	@Override
	public void onSharingStateChanged(boolean shared, String email, String fullName) {
		overlay.setShown(false);
	}

	@Override
	public void onFileOperationDone(String tag, int operationCode, UInteger64 revision, String newName, TreeID treeId) {

		overlay.setShown(false);
	}

	/**
	 * Confirm with request code 12346 retries by sending a revision for this folder.
	 */
	@Override
	public void onRemoveError(String requestId, Exception ex) {
		overlay.setShown(false);
		Bundle args = new Bundle();
		String msg = String.format(
				getString(2132087435),
				folder.name
		);
		GeneralDialogs.create(getResources().getBoolean(2131034124), false)
				.showConfirmDialog(
						this,
						2132087436,
						msg,
						12346,
						args
				);
	}

	@Override
	public void onErrorWithCode(int requestCode, String tag, String email, String fullName, Exception ex) {
		super.onErrorWithCode(requestCode, tag, email, fullName, ex);
		onResult(false);
	}

	/**
	 * Refreshes the menu and shows or hides the overlay to match inProgress.
	 */
	@Override
	public void onResult(boolean inProgress) {
		invalidateOptionsMenu();
		overlay.setShown(inProgress);
	}

	@Override
	public void setInProgress(boolean inProgress) {
		invalidateOptionsMenu();
	}

	/**
	 * Updates for other paths are ignored. The folder and child type are adopted; the list is
	 * rebuilt when the type changed or on the first update. wasUpdated is set before the final
	 * menu refresh so the real menu is inflated, then the view model loads the size with the new
	 * rights.
	 */
	@Override
	public void onFolderUpdated(String taggedArgs, BaseRevision rev, CloudFolder folder, UInteger64 id, String owner, CloudFolder.FolderRights nextRights, int nextAccessType, int nextChildType) {
		// check if not our request
		if (!taggedArgs.equalsIgnoreCase(this.folder.getPath())) {
			return;
		}
		this.folder = folder;
		this.childType = nextChildType;
		if (folderType != folder.folderType || !wasUpdated) {
			sectionAdapter = buildAdapter(folder);
			recyclerView.setAdapter(sectionAdapter);
		}
		myRights = nextRights;
		refreshViews();
		overlay.setShown(false);
		wasUpdated = true;
		invalidateOptionsMenu();
		viewModel.sendEvent(new FolderDetailsEvent.LoadFolderSize(folder, myRights));
	}

	/**
	 * A missing folder closes the screen. Other errors clear owner, rights and users count and
	 * still switch to the full list, so the pending state does not stay.
	 */
	@Override
	public void onFolderInfoError(String tag, Exception ex) {
		if (!tag.equalsIgnoreCase(folder.getPath())) {
			return;
		}
		if (ex instanceof NoEntryException) {
			finish();
			return;
		}

		ownerEmail = null;
		myRights = null;
		usersCount = null;

		if (folderType != folder.folderType || !wasUpdated) {
			sectionAdapter = buildAdapter(folder);
			recyclerView.setAdapter(sectionAdapter);
		}
		refreshViews();
		overlay.setShown(false);
		wasUpdated = true;

		invalidateOptionsMenu();

	}

	/**
	 * Limit errors show alerts. When extInfo has arg10, set by a pending-invite change, the retry
	 * dialog carries EXT_DATA; otherwise a generic retry names the access level. Both use request
	 * code 12349, which replays shareFolderWithExtras with the stored extras.
	 */
	@Override
	public void onInviteFailed(BaseRevision rev, String taggedArgs, String email, String fullName, InviteRequest.AccessRights access, Exception ex, Bundle extInfo) {
		overlay.setShown(false);
		if(handleNoEntryError(ex)) {
			return;
		}
		String name = fullName != null && fullName.length() > 0 ? fullName : email;
		String right = access == InviteRequest.AccessRights.READ_ONLY ? getResources().getString(2132085201) :
				getResources().getString(2132085199);

		Bundle extras = new Bundle();
		extras.putString("arg01", taggedArgs);
		extras.putString("arg02", email);
		extras.putString("arg03", fullName);
		extras.putSerializable("arg04", access);

		if (ex instanceof UserLimitException){
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showAlert(this, 2132082801, 2132082800);
		} else if(ex instanceof OutgoingInviteLimitException){
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showAlert(this, 2132082801, 2132082800);
		} else if(ex instanceof ExportLimitException) {
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showAlert(this, 2132084586, 2132084585);
		} else if(ex instanceof NeedUnshareException) {
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showAlert(this, 2132084586, 2132085845);
		} else if(extInfo != null && extInfo.getBoolean("arg10")) {
			extras.putBundle("EXT_DATA", extInfo);
			String msg = String.format(
					getResources().getString(2132083345),
					name,
					CloudFileSystemObject.getNameFromPath(taggedArgs)
			);
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showConfirmDialog(this, 2132083346, msg, 12349, extras);
		} else {
			String msg = String.format(
					getResources().getString(2132085200),
					name,
					CloudFileSystemObject.getNameFromPath(taggedArgs),
					right
			);
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showConfirmDialog(this, 2132085202, msg, 12349, extras);
		}
	}

	/**
	 * Operation 1 is sent only when the member had write rights and operation 2 only when it did
	 * not, so picking the current level sends nothing; a member with write rights choosing 1 sends
	 * no request. Choice 2 confirms with 12352, which sends operation 3.
	 */
	@Override
	public void onChoiceMade(DialogInterface dialog, int which, Bundle args) {
		// user choice at SHARED folders
		UInteger64 id = (UInteger64) args.getSerializable("arg05");
		boolean hadWriteRights = args.getBoolean("arg09");
		String email = args.getString("arg03");
		switch (which) {
			case 0:
				if(hadWriteRights) {
					CloudServiceHelper.updateRevision(folder.getPath(),
							1, id, email, folder.treeId);
				}
				break;
			case 1:
				if (!hadWriteRights) {
					CloudServiceHelper.updateRevision(folder.getPath(),
							2, id, email, folder.treeId);
				}
				break;
			case 2:
				String message = String
						.format(getString(2132083493),
								folder.name, AuthResultLauncher.nameFromEmail(email == null ? "" : email));

				GeneralDialogs.create(getResources().getBoolean(2131034124), false)
				.showConfirmDialog(
						this,
						2132083494,
						message,
						12352,
						args);
				break;

			default:
				overlay.setShown(false);
				break;
		}
	}

	/**
	 * Acts only for message 200001: choice 0 copies the link path, choice 2 only records
	 * analytics.
	 */
	@Override
	public void onChoiceSelected(DialogInterface dialog, int messageResId,
			int choiceId, Bundle args) {
		if (messageResId == 200001) {
			switch (choiceId) {
				case 0:
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					if (clipboard != null) {
						// shareLink is read without a null check.
						ClipData clip = ClipData.newPlainText("label", shareLink.getLink().getPath());
						clipboard.setPrimaryClip(clip);
						ShareLinkToasts.showSuccessToast(this, false);
					}
					break;
				case 2:
					Analytics.getInstance().trackFolderDetailsWeblinkDelete();
					break;
			}
		}
	}

	/**
	 * Choices 0 and 1 resend the invite with the new access level and arg10 true, so a failure
	 * takes the extInfo branch in onInviteFailed. Choice 2 confirms with 12347, which calls
	 * createFile with the invite token.
	 */
	@Override
	public void onChoiceSelected(DialogInterface dialog, int messageResId, Bundle args) {
		// user choice for a pending invite
		String email = args.getString("arg03");
		String name = args.getString("arg04");
		String token = args.getString("arg06");
		String path = folder.getPath();
		switch (messageResId) {
		case 0:
			Analytics.getInstance().trackFolderDetailsInviteToReadOnly();
			InviteRequest.AccessRights accessRights = InviteRequest.AccessRights.READ_ONLY;

            Bundle bundle = new Bundle();
            bundle.putBoolean("arg10", true);
			CloudServiceHelper.shareFolderWithExtras(new MPR_NONE(), path, email, name,
					accessRights, bundle);
			break;
		case 1:
            Analytics.getInstance().trackFolderDetailsInviteToEdit();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("arg10", true);
			CloudServiceHelper.shareFolderWithExtras(new MPR_NONE(), path, email, name,
					InviteRequest.AccessRights.READ_WRITE, bundle2);
			break;
		case 2:
            Analytics.getInstance().trackFolderDetailsInviteToRestrict();
            String messageRestrict = String.format(getResources().getString(2132083493),
					folder.name, AuthResultLauncher.nameFromEmail(email != null ? email : ""));
			Bundle extras = new Bundle();
			extras.putString("arg06", token);
			extras.putString("arg03", email);
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
            .showConfirmDialog(
            		this,
                    2132083494,
                    messageRestrict,
                    12347,
                    extras);
			break;
		default:
			overlay.setShown(false);
			break;
		}
	}

	/**
	 * The base class gets the first chance; each request code then maps to one service call. 12345
	 * uses the folder stored in its arguments rather than this.folder. 12347 and 12350 share
	 * createFile, 12351 replays a failed operation code, and 991237 and 991238 close the screen
	 * only for a missing entry.
	 */
	@Override
	public boolean handleDialogAction(int action, Bundle args) {
		if (super.handleDialogAction(action, args)) {
			return true;
		} else {
			switch (action) {
				case 12345: {
					overlay.setShown(true);
					CloudFolder fld = (CloudFolder) args.getSerializable(
							"arg01");
					CloudServiceHelper.sendRevision(new MPR_NONE(),
							fld.getPath());
					return true;
				}
			case 12346:
				overlay.setShown(true);
				CloudServiceHelper.sendRevision(new MPR_NONE(),
						folder.getPath());
				return true;
			case 12347:
			case 12350: {
				String token = args.getString("arg06");
				String email = args.getString("arg03");
				CloudServiceHelper.createFile(token, false, folder.getPath(), email);
				return true;
			}
			case 12349: {
				InviteRequest.AccessRights rights = (InviteRequest.AccessRights) args.getSerializable("arg04");
				String path = args.getString("arg01");
				String email = args.getString("arg02");
				String fullName = args.getString("arg03");
				Bundle extInfo = args.getBundle("EXT_DATA");
				CloudServiceHelper.shareFolderWithExtras(new MPR_NONE(), path,
						email, fullName, rights, extInfo);
				return true;
			}
			case 12351: {
				String fullName = args.getString("arg03");
				UInteger64 id = (UInteger64) args.getSerializable("arg05");
				int operationCode = args.getInt("arg07");
				CloudServiceHelper.updateRevision(folder.getPath(),
						operationCode,
						id,
						fullName,
						folder.treeId);
				return true;
			}
			case 12352: {
				UInteger64 id = (UInteger64) args.getSerializable("arg05");
				String fullName = args.getString("arg03");
				CloudServiceHelper.updateRevision(folder.getPath(),
						3,
						id,
						fullName,
						folder.treeId);
				return true;
			}
			case 12354: {
				boolean leaveCopy = args.getBoolean("EXT_LEAVE_COPY", false);
				CloudServiceHelper.restoreRevision(new MPR_NONE(), folder.getPath(), leaveCopy);
				return true;
			}
			case 12356:
				CloudServiceHelper.sendRevision(new MPR_NONE(), folder.getPath());
				return true;
            case 12358:
                weblinkViewModel.loadLink(this.folder.getPath());
                return true;
			case 60241:
				openAppSettings();
				return true;
			case 200004:
				finish();
				return true;
			case 991237:
			case 991238: {
				Exception error = (Exception) args.getSerializable("BUNDLE_EXCEPTION");
				if (error != null && error instanceof NoEntryException) {
					finish();
				}
				return true;
			}
			}
		}
		return false;
	}

	/**
	 * Opens this app's details screen in system settings through a package URI.
	 */
	public void openAppSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * The folder becomes SHARED with the returned tree id; the list is rebuilt only if the type
	 * actually changed.
	 */
	@Override
	public void onInviteSent(BaseRevision rev, String taggedArgs, String email, String fullName, InviteRequest.AccessRights access, TreeID treeId, Bundle extInfo) {
		overlay.setShown(false);
		CloudFolder newFolder = folder.withTreeId(CloudFolder.CloudFolderType.SHARED, treeId);
		if (folder.folderType != newFolder.folderType) {
			folder = newFolder;
			sectionAdapter = buildAdapter(folder);
			recyclerView.setAdapter(sectionAdapter);
		}
		refreshViews();
		overlay.setShown(false);
		wasUpdated = true;
	}

	/**
	 * Redraws as GENERIC when unsharing succeeded, then closes the screen in either case.
	 */
	@Override
	public void onFolderUnshared(String tag, boolean unshared) {
		overlay.setShown(false);
		if (unshared) {
			folder = folder.withFolderType(CloudFolder.CloudFolderType.GENERIC);
			sectionAdapter = buildAdapter(folder);
			recyclerView.setAdapter(sectionAdapter);
			refreshViews();
		}
		finish();

	}

	@Override
	public void onMessageSent(DialogInterface dialog, String message) {
	}

	/**
	 * A null link clears the stored link state.
	 */
	@Override
	public void onShareLinkCreated(PublicLink link, ShareLinkDialog.Result result) {
		super.onShareLinkCreated(link, result);
		applyShareLink(link != null ? WeblinkState.of(link) : null);
	}

	/**
	 * A failed mount reverts the folder to GENERIC and rebuilds the list.
	 */
	@Override
	public void onFolderMountFailed(String tag) {
		overlay.setShown(false);
		folder = folder.withFolderType(CloudFolder.CloudFolderType.GENERIC);
		sectionAdapter = buildAdapter(folder);
		recyclerView.setAdapter(sectionAdapter);
		refreshViews();
	}

	/**
	 * Matches oldPath, ignoring case, against actualFolder joined with the name; the new name is
	 * placed under the same parent and only the header and title are rebound. With actualFolder
	 * "/a", name "b" and newPath "/a/c", the folder becomes "c" at the parent path joined with
	 * "c".
	 */
	@Override
	public void onFolderRenamed(String requestId, String oldPath, String newPath) {
		// only a rename of the shown folder updates the header
		if (oldPath.equalsIgnoreCase(CloudFileSystemObject.joinPath(actualFolder, folder.name))) {
			String newName = CloudFileSystemObject.getNameFromPath(newPath);
			String newFullPath = CloudFileSystemObject.joinPath(folder.getParentLocation(), newName);
			CloudFileSystemObject previous = folder;
			folder = new CloudFolder(previous.flags, newName, newFullPath, previous.date, previous.getParent());
			folderHeader.setFolder(folder);
			folderHeader.bindItem(folderHolder, 0, 1, false);
			updateTitle();
		}
	}

    /**
     * Confirm with request code 12350; handleDialogAction then calls createFile with arg06
     * (folderId) as the token and arg03 (login).
     */
    @Override
    public void onFolderOperationError(boolean isExternal, String requestId, String folderId, Exception ex, String login) {

        if (handleNoEntryError(ex)) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("arg03", login);
        args.putString("arg01", requestId);
        args.putString("arg06", folderId);
        String msg = String.format(
                getString(2132083499),
                login,
                CloudFileSystemObject.getNameFromPath(requestId)
        );
        GeneralDialogs.create(getResources().getBoolean(2131034124), false)
                .showConfirmDialog(
                        this,
                        2132083500,
                        msg,
                        12350,
                        args
                );
    }

	/**
	 * Both branches use request code 12351 and differ only in text; operation 3 gets its own
	 * message. The stored operation code, id and name let handleDialogAction replay the same
	 * operation.
	 */
	@Override
	public void onFileOperationError(String requestId, int operationCode,
			UInteger64 id, String fullName, TreeID treeId, Exception ex) {

		if (handleNoEntryError(ex)) {
			return;
		}

		Bundle args = new Bundle();
		args.putString("arg01", requestId);
		args.putInt("arg07", operationCode);
		args.putSerializable("arg05", id);
		args.putString("arg03", fullName);
		args.putSerializable("arg08", treeId);
		String msg;
		if(operationCode == 3) {
			msg = String.format(
					getString(2132083499),
					fullName,
					CloudFileSystemObject.getNameFromPath(requestId)
			);
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showConfirmDialog(
							this,
							2132083500,
							msg,
							12351,
							args
					);
		} else {
			msg = String.format(
					getString(2132083345),
					fullName,
					CloudFileSystemObject.getNameFromPath(requestId)
			);
			GeneralDialogs.create(getResources().getBoolean(2131034124), false)
					.showConfirmDialog(
							this,
							2132083346,
							msg,
							12351,
							args
					);
		}


	}

	/**
	 * Request 666 with result 778 passes 778 to the caller and finishes, yet the shared handlers
	 * below still run. Both handlers receive every result.
	 */
	@Override
	public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
        if(requestCode == 666 && resultCode == 778) {
            setResult(778);
            finish();
        }
		ActivityResultHandler.handleResult(getClass(), requestCode, resultCode, data, new ActionListener2() {

			@Override
			public void start() {
				onResult(false);

			}

			@Override
			public void finish() {
				// empty
			}
		});

		CopyFolderHelper.onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * The item tag is the action id for onFolderActionSelected.
	 */
	@Override
	public void onItemClick(ClickableAdapterItem item) {
		onFolderActionSelected(item.getTag());
	}
}
