/*
 * Keeps a process-wide map from processor class to post processor, seeded at object initialisation
 * with one DocumentLinkProcessor. handleCloudPath asks the processors in map iteration order and
 * stops at the first non-null result. It reports only whether such a result exists; the result's
 * content and success flag are not inspected.
 */
package ru.pelraro.cloud.service.network.tasks

import ru.pelraro.cloud.documents.repo.DocumentLinkProcessor

object PostProcessorRegistry {
    /**
     * Keyed by class, so registering the same class again replaces the earlier processor.
     */
    private val processors = mutableMapOf<Class<*>, PostProcessor>()

    init {
        registerProcessor(DocumentLinkProcessor::class.java, DocumentLinkProcessor.create())
    }

    private fun registerProcessor(processorType: Class<*>, processor: PostProcessor) {
        processors[processorType] = processor
    }

    private fun getProcessors(): Collection<PostProcessor> = processors.values

    @Throws(Exception::class)
    fun handleCloudPath(cloudPath: String, postProcessAction: String): Boolean = anyProcessorHandles(postProcessAction, cloudPath)

    // true as soon as one processor returns a result for the action
    private fun anyProcessorHandles(
        postProcessAction: String,
        fileLink: String
    ) = getProcessors().firstNotNullOfOrNull { it.process(postProcessAction, fileLink) } != null

    interface PostProcessor {
        fun process(value: String, cloudPath: String): ProcessResult?
    }

    @Suppress("ArrayInDataClass")
    data class ProcessResult(private val result: String, private val success: Boolean)
}
