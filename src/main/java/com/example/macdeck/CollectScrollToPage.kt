/*
 * Collects the view model's scroll requests for as long as the caller stays suspended, and
 * animates the pager to each requested page.
 */
package com.example.macdeck

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun MainActivity.collectScrollToPage(
    state: AppUiState.Paired,
    pagerState: PagerState,
    coroutineScope: CoroutineScope
) {
    viewModel.scrollToPage.collect { pageId ->
        val idx = state.pages.indexOfFirst { it.id == pageId }
        // Ids with no matching page are skipped, and so is the page already shown.
        if (idx != -1 && idx != pagerState.currentPage) {
            coroutineScope.launch {
                pagerState.animateScrollToPage(idx)
            }
        }
    }
}
