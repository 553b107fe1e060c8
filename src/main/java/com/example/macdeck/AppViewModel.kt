/*
 * Runs the app's connection lifecycle to a deck host and exposes it as one StateFlow of
 * AppUiState. DiscoveryManager reports a host, connectToHost builds a WebSocketManager, and that
 * manager's message and status callbacks move the state between Searching, Connecting,
 * PairingPending, Paired, PairingDenied and VersionMismatch. The state flow, the pages from the
 * latest sync and the current socket manager are shared by all of these handlers. Page-switch
 * requests from the server go out on a separate SharedFlow, and the client ID and device name are
 * kept in SharedPreferences.
 */
package com.example.macdeck

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("macdeck_prefs", Context.MODE_PRIVATE)

    private val _uiState = MutableStateFlow<AppUiState>(AppUiState.Searching)
    val uiState: StateFlow<AppUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, a page-switch event reaches only collectors subscribed at that
     * moment; if none are subscribed it is dropped, and emit waits for any slow collector.
     */
    private val _scrollToPage = MutableSharedFlow<String>()
    val scrollToPage: SharedFlow<String> = _scrollToPage.asSharedFlow()

    /**
     * Generated once and persisted, so the ID stays the same across restarts; resetPairing replaces
     * it.
     */
    private var clientID = prefs.getString("client_id", null) ?: UUID.randomUUID().toString().also {
        prefs.edit { putString("client_id", it) }
    }
    /**
     * The saved name is used when present; otherwise it falls back to the device model.
     */
    var deviceName = prefs.getString("device_name", Build.MODEL) ?: Build.MODEL
        private set

    /**
     * Holds the pages from the latest PageSync, so a later PairingApproved can show them at once
     * instead of an empty deck while its sync request is answered.
     */
    private var lastPairedPages: List<DeckPage> = emptyList()

    private var discoveryManager: DiscoveryManager? = null
    private var webSocketManager: WebSocketManager? = null

    init {
        // Discovery errors go through handleConnectionLost, which restarts discovery unless a
        // Paired state is showing.
        discoveryManager = DiscoveryManager(application, 
            onHostFound = { host, port, name -> connectToHost(host, port, name) },
            onError = { handleConnectionLost() }
        )
        startDiscovery()
    }

    private fun startDiscovery() {
        _uiState.value = AppUiState.Searching
        discoveryManager?.startDiscovery()
    }

    private fun connectToHost(host: String, port: Int, name: String) {
        _uiState.value = AppUiState.Connecting(name)
        // Discovery stops so another found host cannot start a second connection; any earlier
        // socket is closed before the manager holding it is replaced.
        discoveryManager?.stopDiscovery()
        
        webSocketManager?.disconnect()
        webSocketManager = WebSocketManager(clientID, deviceName, 
            onMessage = { message -> 
                handleServerMessage(message, name)
            },
            onStatusChange = { status ->
                handleStatusChange(status, name)
            }
        )
        webSocketManager?.connect(host, port)
    }

    private fun handleServerMessage(message: ServerMessage, hostName: String) {
        // Each message is handled in a coroutine because emitting a page switch can suspend.
        viewModelScope.launch {
            when (message) {
                is PairingPending -> _uiState.value = AppUiState.PairingPending(hostName)
                is PairingApproved -> {
                    // The lock flag carries over only from a Paired state; from any other state it
                    // starts unlocked.
                    val currentIsLocked = (_uiState.value as? AppUiState.Paired)?.isLocked ?: false
                    _uiState.value = AppUiState.Paired(lastPairedPages, isLocked = currentIsLocked)
                    webSocketManager?.requestSync()
                }
                is PairingDenied -> {
                    _uiState.value = AppUiState.PairingDenied(hostName)
                    webSocketManager?.disconnect()
                    // After 3000 ms this restarts discovery, putting the state back to Searching.
                    viewModelScope.launch {
                        // Wait a bit and then try to find other hosts again
                        kotlinx.coroutines.delay(3000)
                        startDiscovery()
                    }
                }
                is VersionMismatch -> {
                    // No rediscovery is scheduled here, and handleStatusChange skips it for this
                    // state, so the mismatch screen stays.
                    _uiState.value = AppUiState.VersionMismatch(message.requiredVersion)
                    webSocketManager?.disconnect()
                }
                is PageSync -> {
                    lastPairedPages = message.page
                    // A Paired state with isLocked true that receives a new PageSync stays locked
                    // with the new pages.
                    val currentIsLocked = (_uiState.value as? AppUiState.Paired)?.isLocked ?: false
                    _uiState.value = AppUiState.Paired(message.page, isLocked = currentIsLocked)
                }
                is SwitchToPage -> {
                    _scrollToPage.emit(message.pageID)
                }
                is LockStateChanged -> {
                    val currentState = _uiState.value
                    if (currentState is AppUiState.Paired) {
                        android.util.Log.d("AppState", "Lock state changing from ${currentState.isLocked} to ${message.isLocked}")
                        // copy keeps the pages and the disconnected flag and changes only the
                        // lock.
                        _uiState.value = currentState.copy(isLocked = message.isLocked)
                    } else {
                        android.util.Log.w("AppState", "Received LockStateChanged but not in Paired state")
                    }
                }
                is ErrorMessage -> {
                    android.util.Log.e("AppState", "Server Error: ${message.message}")
                }
                is PongMessage -> {
                    android.util.Log.d("AppState", "Pong received")
                }
            }
        }
    }

    private fun handleStatusChange(status: WebSocketManager.ConnectionStatus, hostName: String) {
        viewModelScope.launch {
            when (status) {
                WebSocketManager.ConnectionStatus.DISCONNECTED, WebSocketManager.ConnectionStatus.FAILED -> {
                    val current = _uiState.value
                    if (current is AppUiState.Paired) {
                        // The last pages stay on screen marked as disconnected instead of being
                        // cleared.
                        _uiState.value = current.copy(isDisconnected = true)
                        
                        // Após 5 segundos, volta para o estado de procura
                        viewModelScope.launch {
                            kotlinx.coroutines.delay(5000)
                            val stillCurrent = _uiState.value
                            // Discovery restarts only if, 5000 ms later, the state is still a
                            // disconnected Paired; any other state set in that time cancels the
                            // fallback.
                            if (stillCurrent is AppUiState.Paired && stillCurrent.isDisconnected) {
                                startDiscovery()
                            }
                        }
                    } else if (current !is AppUiState.PairingDenied && current !is AppUiState.VersionMismatch) {
                        // Se não estava pareado nem negado por versão, volta para procura imediatamente
                        startDiscovery()
                    }
                }
                else -> {}
            }
        }
    }

    private fun handleConnectionLost() {
        if (_uiState.value !is AppUiState.Paired) {
            startDiscovery()
        }
    }

    fun triggerSlot(pageID: String, slotIndex: Int) {
        // Does nothing until a connection has been created.
        webSocketManager?.triggerSlot(pageID, slotIndex)
    }

    fun requestSync() {
        android.util.Log.d("AppState", "Manually requesting sync")
        webSocketManager?.requestSync()
    }

    fun updateDeviceName(name: String) {
        deviceName = name
        prefs.edit { putString("device_name", name) }
        // Se já estiver conectado, desconecta para que o novo nome seja usado na próxima conexão
        webSocketManager?.disconnect()
        startDiscovery()
    }

    fun resetPairing() {
        // A fresh ID makes the host see a new client on the next connection; the current socket,
        // built with the old ID, is closed below.
        clientID = UUID.randomUUID().toString()
        prefs.edit { putString("client_id", clientID) }
        webSocketManager?.disconnect()
        startDiscovery()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops discovery and closes the socket when the view model is destroyed, so no callback
        // runs after that.
        discoveryManager?.stopDiscovery()
        webSocketManager?.disconnect()
    }
}
