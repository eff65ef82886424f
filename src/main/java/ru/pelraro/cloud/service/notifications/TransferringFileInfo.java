/*
 * Describes one file in a transfer: its cloud path, size, local or FileId source, state and
 * progress. Identity comes from the cloud path alone, ignoring case, so hash-based collections
 * treat paths that differ only in case as one file.
 */
package ru.pelraro.cloud.service.notifications;

import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.treedb.FileState;

public class TransferringFileInfo {

	public enum State {
		TRANSFERRING,
		COMPLETED,
		FAILED,
		CANCELLED,
		UNKNOWN;

		/**
		 * Maps a stored file state to a notification state. The three uploading states give
		 * TRANSFERRING, DOWNLOADED and COMPLETE_UPLOAD give COMPLETED, UPLOADING_ERROR gives
		 * FAILED, and any other state gives UNKNOWN. CANCELLED is never returned here, and a null
		 * state throws from the switch.
		 */
		public static State fromFileState(FileState fileState) {
			switch (fileState) {
				case UPLOADING:
				case WAIT_UPLOADING:
				case PREPARE_UPLOADING:
					return TRANSFERRING;

				case DOWNLOADED:
				case COMPLETE_UPLOAD:
					return COMPLETED;

				case UPLOADING_ERROR:
					return FAILED;

				default:
					return UNKNOWN;
			}
		}
	}

	public String cloudPath;
	public long size;
	public String localUri;
	public State state;
	public int progress;
	public int errorCode;
	public int retries = 0;
	/**
	 * Stays -1 unless the queue-index constructor sets it.
	 */
	public int queueIndex = -1;

	public FileId fileId;
	public String targetFolder;

	public TransferringFileInfo(String cloudPath, long size, String localUri, State state) {
		this.cloudPath = cloudPath;
		this.size = size;
		this.localUri = localUri;
		this.state = state;
	}

	/**
	 * For entries identified by FileId and target folder; localUri stays null and progress stays
	 * 0.
	 */
	public TransferringFileInfo(String cloudPath, long size, FileId fileId, State state, String targetFolder) {
		this.cloudPath = cloudPath;
		this.size = size;
		this.fileId = fileId;
		this.state = state;
		this.targetFolder = targetFolder;
	}

	public TransferringFileInfo(String cloudPath, long size, String localUri, int queueIndex, State state) {
		this(cloudPath, size, localUri, state);
		this.queueIndex = queueIndex;
	}

	public TransferringFileInfo(String cloudPath, long size, String localUri, State state, int progress) {
		this(cloudPath, size, localUri, state);
		this.progress = progress;
	}

	/**
	 * Equality ignores case in cloudPath, and hashCode ignores case the same way, so equal objects
	 * hash alike.
	 */
	@Override
	public boolean equals(Object aFileInfo) {
		if (!(aFileInfo instanceof TransferringFileInfo)) {
			return false;
		}

		if (aFileInfo == this) {
			return true;
		}

		TransferringFileInfo fileInfo = (TransferringFileInfo) aFileInfo;
		return this.cloudPath.equalsIgnoreCase(fileInfo.cloudPath);
	}

	@Override
	public int hashCode() {
		int hash = 0;
		for (int i = 0; i < this.cloudPath.length(); i++) {
			// Each character is upper-cased and then lower-cased, the same folding
			// equalsIgnoreCase applies, so "A.txt" and "a.txt" get the same hash; cloudPath must
			// be non-null.
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(this.cloudPath.charAt(i)));
		}
		return hash;
	}

}
