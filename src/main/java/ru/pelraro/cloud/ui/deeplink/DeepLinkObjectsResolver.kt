/*
 * Picks the objects a deep-link operation acts on: the adapter's selection if any, else the single
 * given object, else one folder object built from the folder name and public path.
 */
package ru.pelraro.cloud.ui.deeplink

import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.models.deeplink.TypeDeepLinkObject

object DeepLinkObjectsResolver {

    private fun createSingleFolderObjects(folderName: String, publicPath: String): List<DeepLinkObject> {
        return mutableListOf<DeepLinkObject>().apply {
            val singleFileObject = DeepLinkObject().apply {
                name = folderName
                type = TypeDeepLinkObject.d
                isSingleFile = true
                // Only the first occurrence of "public/" is removed from the path; later
                // occurrences are kept.
                parent = publicPath.replaceFirst("public/", "")
            }
            add(singleFileObject)
        }
    }

    @JvmStatic
    fun resolveDeepLinkObjects(
        adapter: DeepLinkAdapter2?,
        singleOperationObject: DeepLinkObject?,
        folderName: String,
        publicPath: String,
    ): List<DeepLinkObject> {
        // A null adapter gives an empty list before any other case is checked.
        if (adapter == null) return emptyList()
        return when {
            adapter.selectedItems.isEmpty() && singleOperationObject != null -> {
                listOf(singleOperationObject)
            }

            adapter.selectedItems.isNotEmpty() -> {
                adapter.selectedItems
            }

            // With no selection and no single object, folder "Docs" and path "public/abc/Docs"
            // yield one object named "Docs" with parent "abc/Docs".
            adapter.selectedItems.isEmpty() && singleOperationObject == null -> {
                createSingleFolderObjects(folderName, publicPath)
            }

            else -> {
                emptyList()
            }
        }
    }
}
