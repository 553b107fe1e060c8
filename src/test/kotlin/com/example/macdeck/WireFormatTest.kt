/*
 * Checks the JSON wire format without any Android runtime. json decodes each server message by its
 * "type" tag, and clientJson encodes commands with a "command" tag followed by their fields. The
 * page sync case reads the browser pages file and checks tile types, default labels, a custom
 * label and an empty slot that decodes as null.
 */
package com.example.macdeck

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class WireFormatTest {
    private fun decode(text: String) = json.decodeFromString(ServerMessage.serializer(), text)

    private fun encode(command: ClientCommand) = clientJson.encodeToString(ClientCommand.serializer(), command)

    @Test
    fun everyServerMessageDecodesByItsTypeTag() {
        assertTrue(decode("""{"type":"pairingPending"}""") is PairingPending)
        assertTrue(decode("""{"type":"pairingApproved"}""") is PairingApproved)
        assertTrue(decode("""{"type":"pairingDenied"}""") is PairingDenied)
        assertTrue(decode("""{"type":"pong"}""") is PongMessage)
        assertEquals(VersionMismatch(2), decode("""{"type":"versionMismatch","requiredVersion":2}"""))
        assertEquals(SwitchToPage("media"), decode("""{"type":"switchToPage","pageID":"media"}"""))
        assertEquals(LockStateChanged(true), decode("""{"type":"lockStateChanged","isLocked":true}"""))
        assertEquals(ErrorMessage("Disk full"), decode("""{"type":"error","message":"Disk full"}"""))
    }

    @Test
    fun pageSyncCarriesEveryTileTypeAndEmptySlots() {
        val sync = decode("""{"type":"pageSync","page":${File("stubs/browser-pages.json").readText()}}""") as PageSync
        // Flattening keeps null slots, so indexes still match slot positions across pages.
        val tiles = sync.page.flatMap { it.tiles }
        assertNull(sync.page[0].tiles[2])
        assertEquals(
            listOf("Safari", "Calendar", "Start Focus", "playPause", "volumeUp", "back", "reload"),
            tiles.mapNotNull { it?.tileType?.defaultLabel() }
        )
        assertEquals(
            listOf(AppTile::class, WebsiteTile::class, ShortcutTile::class, SystemControlTile::class, BrowserControlTile::class),
            tiles.mapNotNull { it?.tileType?.let { type -> type::class } }.distinct()
        )
        // Index 1 is the Calendar tile, whose custom label replaces its default one.
        assertEquals("My Calendar", tiles[1]?.customLabel)
    }

    @Test
    fun everyCommandCarriesItsCommandTag() {
        // The tag comes first, followed by fields in constructor order.
        assertEquals("""{"command":"TRIGGER_SLOT","pageID":"main","slotIndex":3}""", encode(TriggerSlotCommand("main", 3)))
        assertEquals("""{"command":"REQUEST_SYNC"}""", encode(RequestSyncCommand()))
        assertEquals("""{"command":"PING"}""", encode(PingCommand()))
    }
}
