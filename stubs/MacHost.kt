package com.example.macdeck

import kotlinx.serialization.builtins.ListSerializer
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * Stand-in for the Mac host program, which can't be had here: a WebSocket server on this machine
 * that speaks the app's wire protocol with the app's own message classes. Clients below
 * [requiredVersion] get versionMismatch; unknown client ids wait for approve() or deny(); approved
 * ids (remembered while the host runs) are paired at once, get the pages of a JSON file on
 * REQUEST_SYNC, and have those and their TRIGGER_SLOTs printed; PING gets pong. It can push lock state, page
 * switches, new pages and errors to paired clients, and drop every connection.
 */
class MacHost(
    pagesFile: File,
    private val requiredVersion: Int = 1,
    address: InetAddress = InetAddress.getLoopbackAddress(),
    port: Int = 0
) : WebSocketServer(InetSocketAddress(address, port)) {
    /** Every line the host printed, in order. */
    val printed = CopyOnWriteArrayList<String>()

    @Volatile
    private var pages = readPages(pagesFile)
    private val approved = ConcurrentHashMap.newKeySet<String>()
    private val pending = ConcurrentHashMap.newKeySet<WebSocket>()
    private val started = CountDownLatch(1)

    private class Client(val id: String, val deviceName: String)

    /** Starts serving and returns once the port is bound. */
    fun launch(): MacHost {
        isReuseAddr = true
        start()
        started.await()
        return this
    }

    fun approve() = answerPending(PairingApproved(), "pairingApproved")

    fun deny() = answerPending(PairingDenied(), "pairingDenied")

    fun lock(isLocked: Boolean) = broadcast(LockStateChanged(isLocked))

    fun switchTo(pageID: String) = broadcast(SwitchToPage(pageID))

    fun loadPages(file: File) {
        pages = readPages(file)
        broadcast(PageSync(pages))
    }

    fun error(text: String) = broadcast(ErrorMessage(text))

    fun drop() = connections.forEach { it.close() }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val query = URI(handshake.resourceDescriptor).rawQuery.orEmpty().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val client = Client(query["clientID"].orEmpty(), query["deviceName"].orEmpty())
        val version = query["protocolVersion"]?.toIntOrNull() ?: 0
        conn.setAttachment(client)
        say("connected clientID=${client.id} deviceName=${client.deviceName} protocolVersion=$version")
        when {
            version < requiredVersion -> {
                send(conn, VersionMismatch(requiredVersion))
                say("versionMismatch ${client.deviceName}: protocol version $requiredVersion required")
            }
            client.id in approved -> {
                send(conn, PairingApproved())
                say("pairingApproved ${client.deviceName} (already approved)")
            }
            else -> {
                pending += conn
                send(conn, PairingPending())
                say("pairingPending ${client.deviceName}: type approve or deny")
            }
        }
    }

    override fun onMessage(conn: WebSocket, message: String) {
        val client = conn.getAttachment<Client>()
        val command = clientJson.decodeFromString(ClientCommand.serializer(), message)
        when {
            command is PingCommand -> send(conn, PongMessage())
            client.id !in approved -> send(conn, ErrorMessage("Not paired"))
            command is RequestSyncCommand -> {
                send(conn, PageSync(pages))
                say("sync ${client.deviceName}: ${pages.size} pages")
            }
            command is TriggerSlotCommand -> {
                val page = pages.firstOrNull { it.id == command.pageID }
                val tile = page?.tiles?.firstOrNull { it?.slotIndex == command.slotIndex }
                if (tile == null) {
                    send(conn, ErrorMessage("No tile in slot ${command.slotIndex} of page ${command.pageID}"))
                } else {
                    say("triggered ${page.name} slot ${command.slotIndex}: ${tile.customLabel ?: tile.tileType.defaultLabel()}")
                }
            }
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {
        pending -= conn
        say("disconnected ${conn.getAttachment<Client>()?.deviceName}")
    }

    override fun onError(conn: WebSocket?, ex: Exception) = say("error: $ex")

    private fun answerPending(answer: ServerMessage, word: String) = pending.forEach { conn ->
        pending -= conn
        val client = conn.getAttachment<Client>()
        if (answer is PairingApproved) approved += client.id
        send(conn, answer)
        say("$word ${client.deviceName}")
    }

    private fun broadcast(message: ServerMessage) =
        connections.filter { it.getAttachment<Client>()?.id in approved }.forEach { send(it, message) }

    private fun send(conn: WebSocket, message: ServerMessage) =
        conn.send(json.encodeToString(ServerMessage.serializer(), message))

    private fun say(line: String) {
        printed += line
        println("host: $line")
    }

    private fun readPages(file: File) = json.decodeFromString(ListSerializer(DeckPage.serializer()), file.readText())
}
