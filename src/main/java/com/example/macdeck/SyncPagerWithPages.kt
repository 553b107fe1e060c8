/*
 * Keeps the pager in step with page-list changes. When a page with a browser control tile appears,
 * it saves the current page's id and scrolls to that page. When every such page disappears, it
 * scrolls back to the saved page. Each call compares against the list stored by the previous call,
 * so it must run once per new state.
 */
package com.example.macdeck

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun syncPagerWithPages(
    state: AppUiState.Paired,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    previousPages: MutableState<List<DeckPage>>,
    lastViewedPageId: MutableState<String?>
) {
    val oldPages = previousPages.value
    val currentPages = state.pages
    // The list is stored before the comparison so that the next call treats it as the old one.
    previousPages.value = currentPages

    val hadBrowser = oldPages.any { page -> page.tiles.any { it?.tileType is BrowserControlTile } }
    val hasBrowser = currentPages.any { page -> page.tiles.any { it?.tileType is BrowserControlTile } }

    if (hasBrowser && !hadBrowser) {
        // Browser page was added: remember where we were and jump to it
        if (pagerState.currentPage < oldPages.size) {
            lastViewedPageId.value = oldPages[pagerState.currentPage].id
        }
        // This finds the first page with a browser tile; if find returns null, indexOf gives -1.
        val browserPageIndex = currentPages.indexOf(currentPages.find { it.tiles.any { t -> t?.tileType is BrowserControlTile } })
        if (browserPageIndex != -1 && browserPageIndex != pagerState.currentPage) {
            // Short delay before scrolling to the browser page
            coroutineScope.launch {
                delay(100)
                pagerState.animateScrollToPage(browserPageIndex)
            }
        }
    } else if (!hasBrowser && hadBrowser) {
        // Browser page was removed, restore position
        val lastId = lastViewedPageId.value
        val remainingIndex = if (lastId != null) {
            // A saved page that no longer exists falls back to index 0.
            currentPages.indexOfFirst { it.id == lastId }.takeIf { it != -1 } ?: 0
        } else 0
        if (remainingIndex != pagerState.currentPage) {
            coroutineScope.launch {
                delay(100)
                pagerState.animateScrollToPage(remainingIndex)
            }
        }
        lastViewedPageId.value = null
    }
}
