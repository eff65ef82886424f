/*
 * An exception whose only data is its reason, with no message or cause.
 */
package team.vk.cloud.ai.image.generation.api.data.source.remote.exception

class AiImageGenerationException(val reason: AiImageGenerationExceptionReason) : Exception()
