/*
 * Hosts the shared-access screen. On first creation it reads the share token from the intent,
 * opens ShareFragmentSwipeFragment with it, and sets up the toolbar with an up arrow. Share
 * failures and incoming-share offers become confirm dialogs whose details travel in a Bundle. The
 * confirmed action comes back to handleDialogAction under request code 1239, which renames, or
 * 1238, which creates, both through CloudServiceHelper. onDialogResultUnhandled refreshes incoming
 * shares for either code.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.FileActionListener;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.net.exceptions.UserLimitException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.utils.ActionListener2;
import ru.pelraro.cloud.utils.ActivityResultHandler;
import ru.pelraro.cloud.utils.CopyFolderHelper;

public class SharedAccessActivity extends HiltActivityBase<Object> implements SharedAccessView, FileActionListener, DialogResultListener {
	public static String EXTRA_SHARE_KEY = "493d5f04-89a2-4e6c-8d8b-20a40878c68f";
	public static final String EXTRA_PATH = "EXTRA_PATH";
	public static final String EXTRA_OWNER_LOGIN = "EXTRA_OWNER_LOGIN";
	/**
	 * Read from the intent only on first creation; after recreation it stays null, and the
	 * fragment manager restores the fragment instead of it being rebuilt with the token.
	 */
	private String shareToken;
	/**
	 * The last folder passed to onItemSelected; onItemRemoved hands it to openFolderInStack
	 * together with the removed folder.
	 */
	private String currentFolder4;

	@Override
	public void hideLoading() {
	}


	@Override
	public void onItemSelected(String folder) {
		currentFolder4 = folder;
	}

	@Override
	public void onItemFailed(String folder) {
	}

	@Override
	public void onItemRemoved(String folder) {
		openFolderInStack(folder, true, currentFolder4);
	}

	@Override
	public void onItemUpdated(String folder, CloudFile file) {
	}

	@Override
	public void showBottomMenu() {
	}

	@Override
	public void setFastScrollVisible(boolean visible) {
	}

	@Override
	public FastScroller.FastScrollerListener getFastScroller() {
		return null;
	}

	@Override
	public void onShareFailed(String folder, String name, String token, Exception ex, String shareOwnerName) {
		// Quota and space errors get a plain alert; any other failure offers a confirm dialog
		// whose extras hold the token, name, folder and owner for case 1239 of handleDialogAction.
		if (ex instanceof UserLimitException) {
			GeneralDialogs.create(getResources().getBoolean(R.bool.isDeviceLarge), false)
					.showAlert(this, R.string.please_buy_pd_text_android5, R.string.please_buy_pd_text_android4);
		} else if (ex instanceof NoSpaceException) {
			GeneralDialogs.create(getResources().getBoolean(R.bool.isDeviceLarge), false)
					.showAlert(this, R.string.upload_file_error_toast_android6, R.string.upload_file_error_toast_android5);
		} else {
			Bundle b = new Bundle();
			b.putString("EXT_TOKEN", token);
			b.putString("EXT_NAME", name);
			b.putString("EXT_FOLDER", folder);
			b.putString("EXT_USER_NAME", shareOwnerName);
			b.putString("EXT_TOKEN", token);
			// The message resource is filled with the item name and then the share owner's name.
			String format = String.format(getString(2132085149), name, shareOwnerName);
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.isDeviceLarge), false)
					.showConfirmDialog(this, 2132085150, format, 1239,
							b);
		}
	}

	@Override
	public boolean onDialogResultUnhandled(int requestCode, Bundle data) {
		// Either share dialog triggers an incoming-shares refresh; the method returns false in all
		// cases.
		if (requestCode == 1238 || requestCode == 1239) {
			CloudServiceHelper.refreshIncomingShares();
		}
		return false;
	}

	@Override
	public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
		// Every result goes to ActivityResultHandler with empty start and finish callbacks, and is
		// then also passed to CopyFolderHelper.
		ActivityResultHandler.handleResult(getClass(), requestCode, resultCode, data, new ActionListener2() {
			@Override
			public void start() {

			}

			@Override
			public void finish() {

			}
		});

		CopyFolderHelper.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void showSharedObjectDialog(boolean isShare, String fullCloudObjPath, String shareToken, Exception ex, String shareOwnerName) {
		// A dialog is shown only when isShare is true; the ex argument is not used.
		if (isShare) {
			Bundle b = new Bundle();
			b.putString("EXT_TOKEN", shareToken);
			b.putBoolean("EXT_INCOMING", isShare);
			b.putString("EXT_FULL_CLOUD_OBJ_PATH", fullCloudObjPath);
			b.putString("EXT_USER_NAME", shareOwnerName);
			String format = String.format(getString(2132085151), CloudFileSystemObject.getNameFromPath(fullCloudObjPath), shareOwnerName);
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.isDeviceLarge), false)
					.showConfirmDialog(this, 2132085152, format, 1238,
							b);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		initViews();

		Intent intent = getIntent();
		// The token is taken only when there is no saved state, the same condition that creates
		// the fragment below.
		if (savedInstanceState == null) {
			shareToken = intent.getStringExtra(EXTRA_SHARE_KEY);
		}

		// Create Fragment
		if (savedInstanceState == null) {
			Fragment startFragment = new ShareFragmentSwipeFragment();
			Bundle args = new Bundle();
			args.putString(ShareFragmentSwipeFragment.FOLDER_ARG_KEY, shareToken);

			startFragment.setArguments(args);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, startFragment, "MainFragment");
			transaction.commit();
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return false;
	}

	@Override
	public boolean handleDialogAction(int action, Bundle extras) {
		String url, ownerName, filePath;
		switch (action) {
			// EXT_NAME is read as the old name and EXT_FOLDER as the new one, matching how
			// onShareFailed filled the bundle.
			case 1239:
				String folderUrl = extras.getString("EXT_TOKEN");
				String oldName = extras.getString("EXT_NAME");
				String newName = extras.getString("EXT_FOLDER");
				String incomingName = extras.getString("EXT_USER_NAME");
				CloudServiceHelper.renameFile(folderUrl, incomingName, oldName, newName);
				break;
			case 1238:
				url = extras.getString("EXT_TOKEN");
				filePath = extras.getString("EXT_FULL_CLOUD_OBJ_PATH");
				ownerName = extras.getString("EXT_USER_NAME");
				// EXT_INCOMING was stored as the isShare flag, which is true whenever
				// showSharedObjectDialog builds this bundle.
				CloudServiceHelper.createFile(url, extras.getBoolean("EXT_INCOMING"), filePath, ownerName);
				break;
		}
		// Always passes through to the superclass, whose return value decides whether the action
		// counts as handled.
		return super.handleDialogAction(action, extras);
	}
}
