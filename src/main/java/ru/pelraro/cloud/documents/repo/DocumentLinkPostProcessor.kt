/*
 * Turns the post-upload marker string attached to an uploaded file into a link action.
 * LinkStatus.parse reads the marker, and process either passes a linked marker through or links
 * the file to a document image through DocumentImagesInteractor. For the linking case, process
 * blocks on the interactor's Single, reports the outcome as a LinkResult through broadcastEvent,
 * and returns a rewritten marker. create wires broadcastEvent to EventBus.post, and
 * toPostUploadString writes markers in the format parse reads.
 */
package ru.pelraro.cloud.documents.repo

import io.reactivex.Single
import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor
import ru.pelraro.cloud.service.events.EventBus
import ru.pelraro.cloud.service.network.tasks.PostProcessorRegistry

class DocumentLinkPostProcessor(
    private val documentsImagesInteractor: DocumentImagesInteractor,
    private val broadcastEvent: (LinkResult) -> Unit
) : PostProcessorRegistry.PostProcessor {

    /**
     * Called by process with each error it swallows, just before the error marker is returned.
     */
    private var log: (throwable: Throwable) -> Unit = { err ->
        err as Exception
    }

    companion object {
        /**
         * Posts any value to EventBus; create passes it as broadcastEvent, so every LinkResult
         * goes onto the event bus.
         */
        private val fart: (Any) -> Unit = {
            EventBus.post(it)
        }

        fun create() = DocumentLinkPostProcessor(
            documentsImagesInteractor = DocumentImagesInteractor(),
            broadcastEvent = fart
        )
    }


    /**
     * Returns null when value holds no marker, and returns a Linked marker unchanged with true.
     * For needLink or linkError, blockingGet waits on the linking Single: "needLink 42" becomes
     * "linked 42" with true on success, or "linkError 0 42" with false on failure, because the
     * error is caught before blockingGet.
     */
    override fun process(value: String, cloudPath: String): PostProcessorRegistry.ProcessResult? =
        LinkStatus.parse(value)?.let {
            when (it) {
                is LinkStatus.Linked -> PostProcessorRegistry.ProcessResult(it.toPostUploadString(), true)
                is LinkStatus.NeedLink, is LinkStatus.Error -> {
                    when {
                        // Int.MIN_VALUE means no specific image, so the first image found for
                        // cloudPath is used; an empty list makes first() throw, which takes the
                        // error path.
                        it.docId != Int.MIN_VALUE ->
                            documentsImagesInteractor.getDocumentImageForPath(it.docId, cloudPath)
                        else ->
                            documentsImagesInteractor.getDocumentImages(cloudPath).map { it.first() }
                    }.doOnSuccess { f ->
                        broadcastEvent(
                            LinkResult.Success(
                                it.docId,
                                f.nodeId!!,
                                cloudPath
                            )
                        )
                    }.doOnError { t ->
                        broadcastEvent(
                            LinkResult.Error(
                                it.docId,
                                cloudPath,
                                0,
                                t
                            )
                        )
                    }.map { _ ->
                        PostProcessorRegistry.ProcessResult(LinkStatus.Linked(it.docId).toPostUploadString(), true)
                    }.onErrorResumeNext { t: Throwable ->
                        log(t)
                        // Every failure ends here with error code 0 after an Error LinkResult was
                        // broadcast, including a null nodeId thrown inside the first doOnSuccess.
                        Single.just(PostProcessorRegistry.ProcessResult(LinkStatus.Error(0, it.docId).toPostUploadString(), false))
                    }.doOnSuccess { }
                        .blockingGet()
                }
                else -> null
            }
        }


    sealed class LinkStatus {
        abstract val docId: Int
        data class Linked(override val docId: Int) : LinkStatus() {
            fun toPostUploadString() = "linked ${docId}"
        }

        data class NeedLink(override val docId: Int) : LinkStatus() {
            fun toPostUploadString() = "needLink $docId"
        }

        data class Error(val errorCode: Int, override val docId: Int) : LinkStatus() {
            fun toPostUploadString() = "linkError $errorCode $docId"
        }

        companion object {
            /**
             * The patterns are unanchored and accept negative ids, so a marker may sit inside
             * longer text and Int.MIN_VALUE round-trips. A number beyond Int range makes toInt
             * throw NumberFormatException.
             */
            private val LINKED_PATTERN = "linked (-?\\d+)".toRegex()
            private val NEED_LINK_PATTERN = "needLink (-?\\d+)".toRegex()
            private val LINK_ERROR_PATTERN = "linkError (-?\\d+) (-?\\d+)".toRegex()

            private fun parseFirstGroup(matchResult: MatchResult): Int =
                matchResult.groups[1]?.value?.toInt() ?: throw IllegalArgumentException("can't find group")

            private fun parseSecondGroup(matchResult: MatchResult): Int =
                matchResult.groups[2]?.value?.toInt() ?: throw IllegalArgumentException("can't find group")

            /**
             * Tried in the order linked, needLink, linkError, so text matching several patterns
             * yields Linked; text matching none yields null.
             */
            fun parse(string: String): LinkStatus? =
                when {
                    LINKED_PATTERN.containsMatchIn(string) -> {
                        val matchResult = LINKED_PATTERN.find(string)!!
                        Linked(docId = parseFirstGroup(matchResult))
                    }
                    NEED_LINK_PATTERN.containsMatchIn(string) -> {
                        val matchResult = NEED_LINK_PATTERN.find(string)!!
                        NeedLink(docId = parseFirstGroup(matchResult))
                    }
                    LINK_ERROR_PATTERN.containsMatchIn(string) -> {
                        val matchResult = LINK_ERROR_PATTERN.find(string)!!
                        val errorCode = parseFirstGroup(matchResult)
                        val docId = parseSecondGroup(LINK_ERROR_PATTERN.find(string)!!)
                        Error(errorCode, docId)
                    }
                    else -> null
                }
        }
    }

    /**
     * Emitted by process; errorCode in Error is always 0 there.
     */
    sealed class LinkResult {
        data class Success(
            val docId: Int,
            val nodeId: String,
            val cloudPath: String
        ) :
            LinkResult()

        data class Error(
            val docId: Int,
            val cloudPath: String,
            val errorCode: Int,
            val throwable: Throwable
        ) :
            LinkResult()
    }
}
