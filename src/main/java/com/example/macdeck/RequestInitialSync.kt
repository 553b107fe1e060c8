/*
 * Gives the activity a one-call way to ask the view model for a sync.
 */
package com.example.macdeck

fun MainActivity.requestInitialSync() {
    viewModel.requestSync()
}
