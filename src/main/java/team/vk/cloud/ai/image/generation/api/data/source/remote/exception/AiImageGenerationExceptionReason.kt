package team.vk.cloud.ai.image.generation.api.data.source.remote.exception

/**
 * Adding a value requires updating every exhaustive when over this enum.
 */
enum class AiImageGenerationExceptionReason {

    /** Недопустимое значение в поле prompt. */
    BAD_PROMPT,

    /** Случилось что-то непонятное на сервере. */
    SOMETHING_WRONG,

    /** Нет доступа к интернету. */
    NO_INTERNET,
}
