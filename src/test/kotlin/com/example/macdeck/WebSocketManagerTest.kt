/*
 * Runs WebSocketManager against a MacHost on loopback, recording each decoded message and each
 * status change. connect() waits for the first PairingPending, then checks the host saw the id,
 * name and protocol version from the connect query. The tests cover a deliberate disconnect, a
 * close by the host, a refused port and a frame that cannot be decoded.
 */
package com.example.macdeck

import com.example.macdeck.WebSocketManager.ConnectionStatus.CONNECTED
import com.example.macdeck.WebSocketManager.ConnectionStatus.CONNECTING
import com.example.macdeck.WebSocketManager.ConnectionStatus.DISCONNECTED
import com.example.macdeck.WebSocketManager.ConnectionStatus.FAILED
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class WebSocketManagerTest {
    private val host = MacHost(File("stubs/pages.json")).launch()
    private val screen = ScreenDriver()
    private val loopback = InetAddress.getLoopbackAddress()
    /**
     * Copy-on-write lists, because OkHttp threads append while the test thread reads.
     */
    private val messages = CopyOnWriteArrayList<ServerMessage>()
    private val statuses = CopyOnWriteArrayList<WebSocketManager.ConnectionStatus>()
    private val manager = WebSocketManager("phone-1", "Test Phone", { messages += it }, { statuses += it })

    @After
    fun tearDown() {
        manager.disconnect()
        host.stop()
    }

    private fun connect() {
        manager.connect(loopback.hostAddress!!, host.port)
        assertTrue(screen.waitFor { messages.any { it is PairingPending } })
        assertEquals("connected clientID=phone-1 deviceName=Test Phone protocolVersion=1", host.printed[0])
    }

    @Test
    fun deliberateDisconnectReportsNothingMore() {
        connect()
        manager.disconnect()
        host.broadcast("""{"type":"pong"}""")
        host.drop()
        screen.waitFor(1) { false }
        // Only the PairingPending from connect() was delivered. Neither the later pong nor the
        // drop reached the callbacks.
        assertEquals(listOf(CONNECTING, CONNECTED), statuses)
        assertEquals(1, messages.size)
    }

    @Test
    fun closeByTheHostReportsDisconnected() {
        connect()
        host.drop()
        assertTrue(screen.waitFor { statuses.last() == DISCONNECTED })
    }

    @Test
    fun refusedConnectionReportsFailed() {
        // Binds port 0 to get a free port and then closes it, so nothing listens there and the
        // connection is refused.
        val closedPort = ServerSocket(0, 1, loopback).use { it.localPort }
        manager.connect(loopback.hostAddress!!, closedPort)
        assertTrue(screen.waitFor { statuses.last() == FAILED })
    }

    @Test
    fun undecodableFrameIsSkippedAndTheNextArrives() {
        connect()
        host.broadcast("not a message")
        host.broadcast("""{"type":"pong"}""")
        assertTrue(screen.waitFor { messages.last() is PongMessage })
        // Two messages arrived, the initial PairingPending and the pong, and the bad frame was
        // dropped.
        assertEquals(2, messages.size)
    }
}
