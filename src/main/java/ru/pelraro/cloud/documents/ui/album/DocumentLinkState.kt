/*
 * Models the states of linking a cloud document path to its image: loading with progress, load
 * failure, linking, linking error, and the finished image. Every state exposes cloudPath.
 * PathsState states also carry a local path, and LocalPathState marks the states still in
 * progress.
 */
package ru.pelraro.cloud.documents.ui.album

import ru.pelraro.cloud.documents.domain.DocumentImage

sealed class DocumentLinkState {
	abstract val cloudPath: String

	// Marker for states whose loading or linking is still in progress
	sealed interface LocalPathState
	sealed interface PathsState {
		val cloudPath: String
		val localPath: String?
	}

	data class ImageState(
		val image: DocumentImage
	) : DocumentLinkState() {
		/**
		 * Here cloudPath is derived from the image's cloud file when the state is built.
		 */
		override val cloudPath: String = image.cloudFile.fullPathName
	}

	/**
	 * localPath is non-null here but nullable in the linking states.
	 */
	data class LoadingState(
		override val localPath: String,
		override val cloudPath: String,
		val progress: Int
	) : DocumentLinkState(), PathsState, LocalPathState

	data class FailureState(
		val statusCode: Int?,
		override val localPath: String,
		override val cloudPath: String
	) : DocumentLinkState(), PathsState

	data class LinkingState(
		override val cloudPath: String,
		override val localPath: String?
	) : DocumentLinkState(), PathsState, LocalPathState

	data class LinkingErrorState(
		val statusCode: Int?,
		val error: Throwable?,
		override val cloudPath: String,
		val nodeId: String?,
		override val localPath: String?
	) : DocumentLinkState(), PathsState
}
