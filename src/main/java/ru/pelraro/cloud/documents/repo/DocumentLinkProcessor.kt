/*
 * Turns a document link status string into a new status for a cloud path and broadcasts the
 * outcome as an event. process parses the value with LinkStatus.parse and returns a "linked"
 * status at once for Linked. For NeedLink and Error it blocks while fetching the document image,
 * broadcasts Success or Failure, and returns "linked docId" with true or "linkError 0 docId" with
 * false. A string that does not parse gives null. create wires a default interactor and a
 * broadcaster that posts sticky events through AppEventsController.
 */
package ru.pelraro.cloud.documents.repo

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.pelraro.cloud.documents.domain.DocumentImage
import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.network.tasks.PostProcessorRegistry
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class DocumentLinkProcessor(
    private val documentsImagesInteractor: DocumentImagesInteractor,
    private val broadcastEvent: (DocumentLinkResult) -> Unit
) : PostProcessorRegistry.PostProcessor {

    /**
     * Called by onLinkError with every failure of the image request; by default it only writes the
     * error to the debug log.
     */
    private var errorHandler: (Throwable) -> Unit = ::logError

    companion object {
        private val appEventsHandler: (Any) -> Unit = { event ->
            AppEventsController.postSticky(event)
        }

        fun create(): DocumentLinkProcessor {
            return DocumentLinkProcessor(DocumentImagesInteractor(), appEventsHandler)
        }

        private fun logError(err: Throwable) {
            cLogD { describeError(err) }
        }

        private fun describeError(e: Throwable): String = e.toString()

        /**
         * Throws NoSuchElementException on an empty list, so a path with no images ends in
         * broadcastError and a linkError result.
         */
        private fun firstImage(list: List<DocumentImage>) = list.first()

        private fun ignoreResult(res: PostProcessorRegistry.ProcessResult) {}

        /**
         * The image is ignored; the result is always "linked docId" marked true. For a status with
         * docId Int.MIN_VALUE this yields "linked -2147483648", which parse reads back because its
         * regexes allow a minus sign.
         */
        private fun mapToLinked(status: LinkStatus, i: DocumentImage) =
            PostProcessorRegistry.ProcessResult(
                LinkStatus.Linked(status.docId).toProtocolString(),
                true
            )

        /**
         * Error code is always 0 here, whatever code the incoming status carried.
         */
        private fun onLinkError(
            p: DocumentLinkProcessor,
            status: LinkStatus,
            throwable: Throwable
        ): SingleSource<PostProcessorRegistry.ProcessResult> {
            p.errorHandler(throwable)
            return Single.just(
                PostProcessorRegistry.ProcessResult(
                    LinkStatus.Error(0, status.docId).toProtocolString(),
                    false
                )
            )
        }

        /**
         * If image.nodeId is null, the !! throws before anything is broadcast; inside doOnSuccess
         * that becomes a stream error, so broadcastError fires instead and the result is a
         * linkError.
         */
        private fun broadcastLinked(
            p: DocumentLinkProcessor,
            status: LinkStatus,
            cloudPath: String,
            image: DocumentImage
        ) {
            p.broadcastEvent(
                DocumentLinkResult.Success(
                    status.docId,
                    image.nodeId!!,
                    cloudPath
                )
            )
        }

        private fun broadcastError(
            p: DocumentLinkProcessor,
            status: LinkStatus,
            cloudPath: String,
            throwable: Throwable
        ) {
            p.broadcastEvent(
                DocumentLinkResult.Failure(status.docId, cloudPath, 0, throwable)
            )
        }
    }

    sealed class DocumentLinkResult {
        data class Failure(
            val docId: Int,
            val cloudPath: String,
            val errorCode: Int,
            val throwable: Throwable
        ) : DocumentLinkResult()

        data class Success(
            val docId: Int,
            val nodeId: String,
            val cloudPath: String
        ) : DocumentLinkResult()
    }

    /**
     * Statuses are exchanged as "needLink id", "linked id" or "linkError code id"; parse turns
     * such a string back into a subtype.
     */
    sealed class LinkStatus {
        abstract val docId: Int

        data class NeedLink(override val docId: Int) : LinkStatus() {
            fun toProtocolString() = "needLink $docId"
        }

        data class Linked(override val docId: Int) : LinkStatus() {
            fun toProtocolString() = "linked $docId"
        }

        data class Error(val errorCode: Int, override val docId: Int) : LinkStatus() {
            fun toProtocolString() = "linkError $errorCode $docId"
        }

        companion object {
            private val linkedRegex = Regex("linked (-?\\d+)")
            private val MatchResult.group1
                get() = this.groups[1]?.value?.toInt() ?: throw IllegalArgumentException("can't find group")

            private val needLinkRegex = Regex("needLink (-?\\d+)")
            private val linkErrorRegex = Regex("linkError (-?\\d+) (-?\\d+)")
            private val MatchResult.group2
                get() = this.groups[2]?.value?.toInt() ?: throw IllegalArgumentException("can't find group")

            /**
             * The whole string must match, so "linked 5 " with a trailing space gives null.
             * "linkError 3 7" gives Error(errorCode=3, docId=7). Digits beyond the Int range pass
             * the regex but make toInt throw NumberFormatException out of parse.
             */
            fun parse(string: String): LinkStatus? {
                return when {
                    linkedRegex.matches(string) -> LinkStatus.Linked(
                        linkedRegex.matchEntire(string)!!.group1
                    )
                    needLinkRegex.matches(string) -> LinkStatus.NeedLink(
                        needLinkRegex.matchEntire(string)!!.group1
                    )
                    linkErrorRegex.matches(string) -> LinkStatus.Error(
                        linkErrorRegex.matchEntire(string)!!.group1,
                        linkErrorRegex.matchEntire(string)!!.group2
                    )
                    else -> null
                }
            }
        }
    }

    override fun process(value: String, cloudPath: String): PostProcessorRegistry.ProcessResult? =
        when (val status = LinkStatus.parse(value)) {
            is LinkStatus.Linked -> PostProcessorRegistry.ProcessResult(status.toProtocolString(), true)
            is LinkStatus.NeedLink, is LinkStatus.Error -> {
                // Int.MIN_VALUE marks a status without a document id: take the first image of the path
                val requestImageFlow =
                    if (status.docId != Int.MIN_VALUE) {
                        documentsImagesInteractor.getDocumentImageForPath(status.docId, cloudPath)
                    } else {
                        documentsImagesInteractor.getDocumentImages(cloudPath).map(::firstImage)
                    }
                // The order matters: doOnError sits before onErrorResumeNext so it sees request
                // and broadcast failures, and map runs only after a successful broadcast.
                // blockingGet holds the calling thread until the lookup finishes.
                requestImageFlow
                    .doOnSuccess { broadcastLinked(this, status, cloudPath, it) }
                    .doOnError { broadcastError(this, status, cloudPath, it) }
                    .map { mapToLinked(status, it) }
                    .onErrorResumeNext { e -> onLinkError(this, status, e) }
                    .doOnSuccess(::ignoreResult)
                    .blockingGet()
            }
            // Strings in none of the three formats are not handled and give a null result.
            null -> null
        }
}
