/*
 * Offers share and download options for cloud files and folders passed in arguments. onAttach
 * unpacks the folder path and the indexed file and folder entries into fields. onCreateDialog then
 * picks a download helper (single-file or multi-item) and an option list, based on what was
 * selected and on whether the files share an image MIME type. Chosen options set the helper's open
 * mode and show it, launch save-as sharing, or record analytics. The hosting activity's progress
 * state is cleared on cancel, on share and on destroy.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import brisanex.InfectedFileDialogBuilder;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.FileDownloadDialog2;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.SharingLauncher;

import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

public class ShareDialog  extends HiltDialogFragment {

	/**
	 * Filled from the indexed argument entries in onAttach; each list stays null when its count is
	 * zero or absent.
	 */
	List<CloudFolder> selectedFolders;
	List<CloudFile> selectedFiles;
	@Inject
	SharingAnalytics sharingAnalytics;

	private String actualFolder; // destination folder path, passed in arguments
	/**
	 * Chosen in onCreateDialog: FileDownloadDialog for one file, FileDownloadDialog2 for several
	 * files or any folder; the option handlers set its mode and show it.
	 */
	FileDownloadBase downloadDialog;

	/**
	 * Common MIME type of the selected files, set only when files were passed; a value starting
	 * with image/ selects the option lists that include saving to the gallery.
	 */
	private String mimeType;

	/**
	 * The hosting activity must implement this interface; the casts below throw otherwise.
	 */
	public interface ProgressHost {
		void setInProgress(boolean inProgress);
	}

	/** The screen told when a shared link's file has been downloaded, or has failed to. */
	public interface Listener {
		void onLinkDownloaded(URL url, String path);

		void onLinkDownloadFailed(URL url, String folder, Exception exception);
	}

	/**
	 * Both callbacks clear the activity's progress state.
	 */
	SharingLauncher.ShareOptionCallback progressListener = new SharingLauncher.ShareOptionCallback() {
		@Override
		public void onOpen() {
			((ProgressHost)getActivity()).setInProgress(false);
		}

		@Override
		public void onShare() {
			((ProgressHost)getActivity()).setInProgress(false);
		}
	};

	/**
	 * Packs one folder under the same keys onAttach reads: count 1 and index 0, for example
	 * BUNDLE_CLOUD_FOLDER0.
	 */
	public static void showForFolder(FragmentManager fm, String actualFolder, CloudFolder folder) {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_ACTUAL_FOLDER", actualFolder);
		bundle.putInt("BUNDLE_CLOUD_FOLDER_ARRAY_LENGTH", 1);
		bundle.putSerializable("BUNDLE_CLOUD_FOLDER0", folder);

		BasePresenterDialogFragment.createFragment(ShareDialog.class, bundle).show(fm, "shareFolder");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(getArguments() != null) {
			actualFolder = getArguments().getString("BUNDLE_ACTUAL_FOLDER");
			// A missing folder path fails fast, since each selected file's path is joined onto it.
			if(actualFolder == null) {
				throw new IllegalArgumentException(ShareDialog.class.toString()+" actualFolder cannot be null!!!");
			}
			// Entries are stored under the key prefix plus an index from 0 to count-1; for
			// example, a count of 2 reads BUNDLE_CLOUD_FILE0 and BUNDLE_CLOUD_FILE1.
			int cloudFilesArraySize = getArguments().getInt("BUNDLE_CLOUD_FILES_ARRAY_LENGTH", 0);
			if (cloudFilesArraySize > 0) {
				selectedFiles = new ArrayList<>(cloudFilesArraySize);
				for (int i = 0; i < cloudFilesArraySize; i++) {
					selectedFiles.add((CloudFile) getArguments().getSerializable("BUNDLE_CLOUD_FILE" + i));
				}
				mimeType = FileUtils.getCommonMimeTypeOfCloudFiles(selectedFiles);
			}
			int cloudFoldersArraySize = getArguments().getInt("BUNDLE_CLOUD_FOLDER_ARRAY_LENGTH", 0);
			if (cloudFoldersArraySize > 0) {
				selectedFolders = new ArrayList<>(cloudFoldersArraySize);
				for (int i = 0; i < cloudFoldersArraySize; i++) {
					selectedFolders.add((CloudFolder) getArguments().getSerializable("BUNDLE_CLOUD_FOLDER" + i));
				}
			}
		}
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();

		// Any folder selection goes through the multi-item helper, and selected files are added
		// under their joined paths.
		if(selectedFolders != null && !selectedFolders.isEmpty()) {
			downloadDialog = new FileDownloadDialog2();
			((FileDownloadDialog2) downloadDialog).addSelectedFolders(selectedFolders);
			if (selectedFiles != null) {
				for (CloudFile cFile : selectedFiles) {
					((FileDownloadDialog2) downloadDialog).addSelectedFile(CloudFileSystemObject.joinPath(actualFolder, cFile.name), cFile);
				}
			}
			// Exactly one folder and no files gets the folder option list: index 0 saves that
			// folder, while 1 and 2 only record a share-link event.
			if(selectedFolders.size() == 1 && (selectedFiles == null || selectedFiles.isEmpty())) {
				builder.setItemsResource(R.array.dialog_folder_sharing_option, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0: {
								SharingLauncher.saveItemsAs(requireActivity(), actualFolder, null, selectedFolders.subList(0,1), sharingAnalytics, SharingSource.NONE, SharingPlace.NONE);
								break;
							}
							case 1: {
								Analytics.getInstance().trackShareLink();
								break;
							}
							case 2: {
								Analytics.getInstance().trackShareLink();
								break;
							}
							default:
						}
					}
				});
			} else {
				builder.setItemsResource(R.array.dialog_sharing_option, (dialog, which)-> onShareSelected(dialog, which));
			}
		} else {


			// Reached when no folders were passed; selectedFiles is read directly, so the
			// arguments must have carried at least one file.
			boolean isSelectedImageFile = mimeType != null && mimeType.startsWith("image/");

			int resId;
			if(selectedFiles.size() == 1) {
				downloadDialog = new FileDownloadDialog();
				((FileDownloadDialog) downloadDialog).setDownloadTarget(CloudFileSystemObject.joinPath(actualFolder, selectedFiles.get(0).name), selectedFiles.get(0));

				resId = (isSelectedImageFile) ? R.array.dialog_file_download_options_pic_select : R.array.dialog_file_download_options;
			} else {
				downloadDialog = new FileDownloadDialog2();
				for(CloudFile cFile : selectedFiles) {
					((FileDownloadDialog2)downloadDialog).addSelectedFile(CloudFileSystemObject.joinPath(actualFolder, cFile.name), cFile);
				}

				resId = (isSelectedImageFile) ? R.array.dialog_multiple_file_download_options_pic_select : R.array.dialog_multiple_file_download_options;
			}

			// Copied to a final local so that the lambda can capture it.
			final boolean isImage = isSelectedImageFile;
			builder.setItemsResource(resId, (dialog, which) -> onDownloadOptionSelected(isImage, dialog, which));
		}
		// Cancelling clears the activity's progress state through onOpen.
		builder.setOnCancelListener(dialog -> onDismissed(dialog));

        return builder.create().getDialog();
	}

	static String getActualFolder(final ShareDialog dialog) {
		return dialog.actualFolder;
	}

	private void onDismissed(DialogInterface dialog) {
		if (progressListener != null)
			progressListener.onOpen();
	}

	/**
	 * Only index 0 acts, sharing all selected files and folders; other indexes do nothing.
	 */
	private void onShareSelected(DialogInterface dialog, int which) {
		switch (which) {
			case 0: {
				Analytics.getInstance().trackShareFilesAndFolders();
				SharingLauncher.saveItemsAs(getActivity(), actualFolder, selectedFiles, selectedFolders, sharingAnalytics, SharingSource.NONE, SharingPlace.NONE);
				break;
			}
			default:
		}
	}

	private void onDownloadOptionSelected(boolean isPictureSelect, DialogInterface dialog, int which) {
		// Non-image option lists lack the first (save to gallery) item, so shift the index.
		if (!isPictureSelect)
			which++;
		// For example, tapping the first row of a non-image list arrives as 0 and is handled as 1,
		// save-as.
		handleDownloadChoice(which);
	}

	private void handleDownloadChoice (final int which) {
		// Cases fall through. 0 sets gallery mode and drops into 1 and 2, whose which checks skip
		// their own modes, so 0, 1 and 2 all end by showing the helper and calling onShare.
		switch (which) {
			case 0: {
				Analytics.getInstance().trackShareToGallery();
				downloadDialog.setOpenMode(FileDownloadBase.OpenMode.SAVE_TO_GALLERY);
			}
			case 1: {
				if (which == 1) {
					Analytics.getInstance().trackShareSaveAs();
					downloadDialog.setOpenMode(FileDownloadBase.OpenMode.SAVE_AS);
				}
			}
			case 2: {
				if (which == 2) {
					Analytics.getInstance().trackShareToApp();
					downloadDialog.setOpenMode(FileDownloadBase.OpenMode.SHARE);
				}
				downloadDialog.show(getActivity().getSupportFragmentManager(), "downloadDialog");
				if (progressListener != null) {
					progressListener.onShare();
				}
				break;
			}
			case 3: {
			}
			case 4: {
				// Indexes 3 and 4 act only with the single-file helper: they record a share-link
				// event and show an infected-file dialog flagged by the file's isMarked state.
				if (which == 3 || which == 4) {
					if (downloadDialog instanceof FileDownloadDialog) {
						Analytics.getInstance().trackShareLink();
						CloudFile cloudFile = ((FileDownloadDialog)downloadDialog).getCloudFile();
						InfectedFileDialogBuilder builder = new InfectedFileDialogBuilder(requireActivity()).setInfected(cloudFile.isMarked()).setTypeShared();
						builder.show();
					}
				}
			}
			default:
		}
	}

	@Override
	public void onDestroy() {
		// The host must implement ProgressHost, since the activity is cast here without a check.
		super.onDestroy();
		((ProgressHost)getActivity()).setInProgress(false);
	}

}
