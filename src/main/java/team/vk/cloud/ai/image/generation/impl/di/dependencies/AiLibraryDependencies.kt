package team.vk.cloud.ai.image.generation.impl.di.dependencies

import androidx.fragment.app.Fragment

/**
 * Зависимости, предоставляемые модулем генератора изображений библиотеки.
 */
public interface AiLibraryDependencies {

    /**
     * Создаем [Fragment] для генерации изображений.
     *
     * @param folderName Имя папки для сохранения.
     *
     * @return [Fragment] для генерации изображений.
     */
    public fun createFragment(folderName: String): Fragment
}
