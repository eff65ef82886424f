package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the fragment's three UI collectors side by side in the given scope.
internal suspend fun CoroutineScope.subscribeUi(fragment: BasePageFragment) {
	// Separate launches keep one collector's suspension from blocking the others; each runs until
	// the scope is cancelled.
	launch {
		fragment.subscribeState()
	}
	launch {
		fragment.subscribeSegmentedProgressBarState()
	}
	launch {
		fragment.subscribeUiContent()
	}
}
