package team.vk.cloud.ai.image.generation.api.domain.repository

/**
 * Репозиторий для работы с файловой системой изображений, сгенерированных ИИ
 * */
interface AiImagesFileSystemRepository {
    /**
     * @param path - путь в файловой системе, где лежат сгенерированные фото
     * */
    fun listImages(path: String): List<String>
}
