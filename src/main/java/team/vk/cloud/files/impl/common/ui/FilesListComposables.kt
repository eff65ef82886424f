/*
 * Supplies ready-made composable lambdas that draw the files list in fixed states, each held as a
 * stable value so callers can pass it without building a new lambda. Four of them wrap a private
 * function that calls FilesListScreenContent with a hand-built FilesListState: root folder, empty
 * item list, and a set status. itemsLambda instead draws a shimmer placeholder for any row index.
 */
package team.vk.cloud.files.impl.common.ui

import account.AccountInfo
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.shimmer2.ListItemShimmer
import collections.ListUtils
import team.vk.cloud.files.impl.common.presentation.FilesListState
import team.vk.cloud.files.impl.common.presentation.ListStatus

internal object FilesListComposables {

    /**
     * The Int is the row index, which ItemsContent ignores, so every row shows the same shimmer.
     */
    val itemsLambda: @Composable LazyItemScope.(Int) -> Unit = { ItemsContent(it) }

    val errorLambda: @Composable () -> Unit = { ErrorContent() }

    val loadingLambda: @Composable () -> Unit = {
        LoadingContent()
    }

    val emptyLambda: @Composable () -> Unit = { DefaultStateContent() }

    val previewLambda: @Composable () -> Unit = { PreviewContent() }

    @Composable
    fun LazyItemScope.ItemsContent(index: Int) {
        ListItemShimmer()
    }

    @Composable
    private fun ErrorContent() {
        // Builds a state with an account filled in and status Loaded; the avatar URL is the
        // four-letter text "null", not a Kotlin null.
        FilesListScreenContent(
            state = FilesListState(
                accountInfo = AccountInfo(
                    avatarUrl = "null",
                    isAccountPaid = true,
                    isAccountMarkedForDeletion = false,
                    showPromoInformer = true,
                ),
                isRootFolder = true,
                items = ListUtils.emptyImmutableList(),
                loadingState = ListStatus.Loaded,
            ),
        )
    }

    @Composable
    private fun LoadingContent() {
        // Builds the same state as ErrorContent, field for field, so errorLambda and loadingLambda
        // draw the same screen.
        FilesListScreenContent(
            state = FilesListState(
                accountInfo = AccountInfo(
                    avatarUrl = "null",
                    isAccountPaid = true,
                    isAccountMarkedForDeletion = false,
                    showPromoInformer = true,
                ),
                isRootFolder = true,
                items = ListUtils.emptyImmutableList(),
                loadingState = ListStatus.Loaded,
            ),
        )
    }

    @Composable
    private fun PreviewContent() {
        // No accountInfo is passed, so FilesListState uses its default for that field; the status
        // is Loading.
        FilesListScreenContent(
            state = FilesListState(
                isRootFolder = true,
                items = ListUtils.emptyImmutableList(),
                loadingState = ListStatus.Loading,
            ),
        )
    }

    @Composable
    private fun DefaultStateContent() {
        // Builds the same state as PreviewContent, so emptyLambda and previewLambda draw the same
        // screen.
        FilesListScreenContent(
            state = FilesListState(
                isRootFolder = true,
                items = ListUtils.emptyImmutableList(),
                loadingState = ListStatus.Loading,
            ),
        )
    }
}
