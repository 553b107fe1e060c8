/*
 * Models the app's UI states, from searching for a host through connecting, pairing or denial to a
 * paired view of pages.
 */
package com.example.macdeck

sealed class AppUiState {
    object Searching : AppUiState()
    data class Connecting(val hostName: String) : AppUiState()
    data class PairingPending(val hostName: String) : AppUiState()
    data class PairingDenied(val hostName: String) : AppUiState()
    data class VersionMismatch(val requiredVersion: Int) : AppUiState()

    /**
     * Disconnection and locking are flags on the paired state.
     */
    data class Paired(
        val pages: List<DeckPage>,
        val isDisconnected: Boolean = false,
        val isLocked: Boolean = false
    ) : AppUiState()
}
