/*
 * Keeps a single OkHttp WebSocket to the Mac host and sends the client id, device name and
 * protocol version as query parameters on the connect URL. Incoming text frames are decoded into
 * ServerMessage, and commands are encoded from ClientCommand. While open, a ping goes out every
 * PING_INTERVAL_MS on the main looper. Each connect creates a new Listener, and only the one
 * stored in listener may report, so late callbacks from a replaced or deliberately closed socket
 * are dropped.
 */
package com.example.macdeck

import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlinx.serialization.SerializationException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * One WebSocket connection to the Mac host. Messages and status changes are reported on OkHttp's
 * threads; disconnect() is deliberate, so nothing is reported for that socket afterwards.
 */
class WebSocketManager(
    private val clientID: String,
    private val deviceName: String,
    private val onMessage: (ServerMessage) -> Unit,
    private val onStatusChange: (ConnectionStatus) -> Unit
) {
    enum class ConnectionStatus { CONNECTING, CONNECTED, DISCONNECTED, FAILED }

    @Volatile
    private var webSocket: WebSocket? = null

    /** The listener of the connection in use; set before connecting, so no early callback is lost. */
    @Volatile
    private var listener: Listener? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself after each send. onOpen starts it, and disconnect() or closed() remove
     * it.
     */
    private val ping = object : Runnable {
        override fun run() {
            send(PingCommand())
            handler.postDelayed(this, PING_INTERVAL_MS)
        }
    }

    fun connect(host: String, port: Int) {
        onStatusChange(ConnectionStatus.CONNECTING)
        // OkHttp's HttpUrl accepts only http or https, and newWebSocket upgrades that request.
        // Query values are percent-encoded, so a name such as "Test Phone" arrives intact.
        val url = HttpUrl.Builder().scheme("http").host(host).port(port)
            .addQueryParameter("clientID", clientID)
            .addQueryParameter("deviceName", deviceName)
            .addQueryParameter("protocolVersion", PROTOCOL_VERSION.toString())
            .build()
        // Stored before newWebSocket, so even an immediate callback finds itself current.
        val listener = Listener().also { this.listener = it }
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), listener)
    }

    fun disconnect() {
        // Clearing this first makes the old Listener non-current, so the close triggered below
        // reports no status.
        listener = null
        handler.removeCallbacks(ping)
        webSocket?.close(1000, null)
        webSocket = null
    }

    fun requestSync() = send(RequestSyncCommand())

    fun triggerSlot(pageID: String, slotIndex: Int) = send(TriggerSlotCommand(pageID, slotIndex))

    private fun send(command: ClientCommand) {
        webSocket?.send(clientJson.encodeToString(ClientCommand.serializer(), command))
    }

    private inner class Listener : WebSocketListener() {
        /**
         * Compared by identity, so a Listener counts as current only while it is the very object
         * in use.
         */
        private val current get() = this === listener

        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!current) return
            onStatusChange(ConnectionStatus.CONNECTED)
            handler.postDelayed(ping, PING_INTERVAL_MS)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!current) return
            val message = try {
                json.decodeFromString(ServerMessage.serializer(), text)
            } catch (e: SerializationException) {
                Log.w(TAG, "Skipping undecodable message: $text", e)
                return
            }
            onMessage(message)
        }

        /**
         * Answers the host's close frame with a normal close so the handshake completes and
         * onClosed follows.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed(ConnectionStatus.DISCONNECTED)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed(ConnectionStatus.FAILED)

        /**
         * Clearing listener means only the first of close or failure reports for a socket. The
         * ping loop stops here as well.
         */
        private fun closed(status: ConnectionStatus) {
            if (!current) return
            listener = null
            handler.removeCallbacks(ping)
            onStatusChange(status)
        }
    }

    companion object {
        const val PROTOCOL_VERSION = 1
        private const val PING_INTERVAL_MS = 15_000L
        private const val TAG = "WebSocketManager"
        /**
         * Shared by every instance through the companion object.
         */
        private val client = OkHttpClient()
    }
}
