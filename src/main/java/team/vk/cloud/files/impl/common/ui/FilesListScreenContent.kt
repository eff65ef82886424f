/*
 * Renders a files list screen from a FilesListState. Loading status and list emptiness are
 * computed once, then drive both the Scaffold's top bar and its body. The body shows shimmer
 * placeholder rows while loading, an empty state when there are no items, and otherwise a lazy
 * list of file and folder rows. The scroll behavior created here is attached to the Scaffold's
 * nested scroll and passed to the regular top bar, so scrolling the list collapses that bar.
 */
package team.vk.cloud.files.impl.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.files.ui.EmptyState
import app.shimmer2.ListItemShimmer
import app.files.ui.FileListItemDefault
import app.files.ui.FolderListItem
import team.vk.cloud.files.api.domain.model.CloudNode
import team.vk.cloud.files.impl.common.presentation.FilesListState
import team.vk.cloud.files.impl.common.presentation.ListStatus
import team.vk.cloud.files.ui.components.topbar.CloudTopAppBar
import team.vk.cloud.files.ui.components.topbar.SmallCloudTopAppBar

/**
 * Корневой UI-контейнер для списка файлов.
 * Управляет состоянием загрузки, выбором типа TopAppBar
 * и отображением содержимого в зависимости от статуса.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilesListScreenContent(
    state: FilesListState
){

    // The app bar state is remembered across recompositions, so the collapse offset survives
    // redraws.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    val isLoading = state.loadingState is ListStatus.Loading
    val isEmpty = state.items.isEmpty()


    Scaffold(
        modifier = Modifier.nestedScroll(
            scrollBehavior.nestedScrollConnection
        ),
        topBar = {
            TopAppBar(state, isLoading, isEmpty, scrollBehavior)
        },
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
        content = { paddingValues ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center,
            ) {
                // Loading is checked before emptiness, so an empty list that is still loading
                // shows shimmers rather than EmptyState.
                when {
                    isLoading -> {
                        LazyColumn {
                            // Always 20 placeholder rows, whatever the eventual item count.
                            items(20) {
                                ListItemShimmer()
                            }
                        }
                    }

                    isEmpty -> {
                        EmptyState()
                    }

                    else -> {
                        // Список файлов и папок с уникальными ключами и контент-типом для каждого элемента.
                        LazyColumn {
                            // Keying by id keeps each row's state attached to its node when items
                            // move, and ids must be unique within the list. The contentType lets
                            // rows reuse compositions of the same node type, and nodes without
                            // details share the null type.
                            items(
                                state.items,
                                key = { it.id },
                                contentType = { it.details?.type },
                            ){
                                // Only FILE gets a file row, and every other type, including
                                // missing details, renders as a folder row.
                                when (it.details?.type) {
                                    CloudNode.Type.FILE -> {
                                        FileListItemDefault(it)
                                    }

                                    else -> {
                                        FolderListItem(it)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    )

}

/**
 * Выбирает тип TopAppBar: компактный для пустой корневой папки, иначе обычный.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    state: FilesListState,
    isLoading: Boolean,
    isEmpty: Boolean,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // All three must hold; for example, a root folder that is still loading gets the regular bar
    // with isLoading true.
    if (state.isRootFolder && !isLoading && isEmpty) {
        // The compact bar receives no scroll behavior, so it does not collapse on scroll.
        SmallCloudTopAppBar(
            accountInfo = state.accountInfo,
        )
    } else {
        CloudTopAppBar(
            accountInfo = state.accountInfo,
            isLoading = isLoading,
            scrollBehavior = scrollBehavior,
        )
    }
}
