/*
 * Drives MainActivity end to end under Robolectric against a MacHost on a local port, announced
 * over NSD as "Studio Mac". Tests poll the visible texts through ScreenDriver, and check the
 * host's printed lines for what the app sent, such as connect lines, triggers and syncs. Most
 * tests begin with start() or paired(). tearDown destroys the activity, stops the host and resets
 * the NSD shadow so the next test begins with no host and no browse.
 */
package com.example.macdeck

import androidx.compose.ui.platform.ViewRootForTest
import kotlinx.serialization.builtins.ListSerializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNsdManager
import java.io.File

/** What a user does, run as a user runs it: MainActivity against the stand-in Mac host and NSD from stubs/. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var host: MacHost
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var nsd: NsdAnnouncer
    private val screen = ScreenDriver()

    private fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * The app speaks protocol version 1. Passing 2 makes the host require a newer version, which
     * versionMismatchNamesTheRequiredVersion checks on screen.
     */
    private fun start(requiredVersion: Int = 1) {
        host = MacHost(File("stubs/pages.json"), requiredVersion).launch()
        nsd = NsdAnnouncer("Studio Mac", host.port)
        launch()
    }

    private fun paired() {
        start()
        shows("Waiting for approval on Studio Mac")
        host.approve()
        shows("Main", "Safari")
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        screen.idle()
        host.stop()
        ShadowNsdManager.reset()
        // The callback is static, so it is cleared to keep it from reaching the next test.
        ViewRootForTest.onViewCreatedCallback = null
    }

    /** Waits until [done] holds, else fails with what is then on screen and printed. */
    private fun waitUntil(what: String, done: () -> Boolean) {
        if (!screen.waitFor(done = done)) throw AssertionError("$what; screen ${screen.texts()}; host ${host.printed}")
    }

    /** Waits until all [texts] show, announcing the host to any new browse unless told not to. */
    private fun shows(vararg texts: String, announce: Boolean = true) =
        waitUntil("${texts.toList()} not shown") { if (announce) nsd.announce(); screen.texts().containsAll(texts.toList()) }

    private fun tap(text: String) = waitUntil("no $text to tap") { screen.tap(text) }

    /**
     * Also announces, so the app can find the host again while reconnecting after a name change.
     */
    private fun printed(line: String) = waitUntil("host did not print $line") { nsd.announce(); line in host.printed }

    /**
     * Takes the id out of connect lines. For example, "connected clientID=phone-1 deviceName=Test
     * Phone protocolVersion=1" gives "phone-1".
     */
    private fun clientIDs() = host.printed.filter { it.startsWith("connected") }.map { it.substringAfter("clientID=").substringBefore(' ') }

    /**
     * Written with the same json and page serializer used to read the stub files, so loadPages
     * receives the same format.
     */
    private fun pagesFile(pages: List<DeckPage>) = File.createTempFile("pages", ".json").apply {
        writeText(json.encodeToString(ListSerializer(DeckPage.serializer()), pages))
    }

    @Test
    fun findsAndPairsWithTheMac() {
        start()
        // Not announced yet, so the app must still be searching at this point.
        shows("Searching for your Mac…", announce = false)
        shows("Waiting for approval on Studio Mac", "Approve \"robolectric\" on your Mac")
        host.approve()
        shows("Main", "Safari")
    }

    @Test
    fun deniedPairingShowsDeniedThenSearchesAgain() {
        start()
        shows("Waiting for approval on Studio Mac")
        host.deny()
        shows("Pairing denied by Studio Mac", announce = false)
        shows("Searching for your Mac…", announce = false)
    }

    @Test
    fun versionMismatchNamesTheRequiredVersion() {
        start(requiredVersion = 2)
        shows("Update required", "Your Mac requires protocol version 2")
    }

    @Test
    fun deckShowsPagesWithTilesInSlotOrder() {
        paired()
        shows("Main", "Safari", "My Calendar", "Start Focus")
        // Slot 2 is empty, so slot 3 starts the second row of three.
        assertEquals(screen.bounds("Safari").left, screen.bounds("Start Focus").left)
        // Start Focus sits entirely below Safari, so it begins a new row.
        assertTrue(screen.bounds("Start Focus").top > screen.bounds("Safari").bottom)
        assertTrue(screen.scrollTo(1))
        shows("Media", "playPause", "Louder")
    }

    @Test
    fun tapTriggersTheSlotOnTheMac() {
        paired()
        tap("My Calendar")
        printed("triggered Main slot 1: My Calendar")
    }

    @Test
    fun browserPageMovesThePagerToItAndBack() {
        paired()
        // A page set containing a browser page moves the pager there. Loading the original set
        // again brings back the main page.
        host.loadPages(File("stubs/browser-pages.json"))
        shows("Browser", "back")
        host.loadPages(File("stubs/pages.json"))
        shows("Main", "Safari")
    }

    @Test
    fun removedBrowserPageFallsBackToFirstPageWhenRememberedPageIsGone() {
        paired()
        screen.scrollTo(1)
        shows("Media")
        host.loadPages(File("stubs/browser-pages.json"))
        shows("Browser")
        val (main, media) = json.decodeFromString(ListSerializer(DeckPage.serializer()), File("stubs/pages.json").readText())
        // The remembered media page now has the id media2, so the app falls back to the first
        // page. Louder being absent shows it did not land on media2.
        host.loadPages(pagesFile(listOf(main, media.copy(id = "media2"))))
        shows("Main", "Safari")
        assertFalse("Louder" in screen.texts())
    }

    @Test
    fun macSwitchesThePageAndUnknownPagesAreIgnored() {
        paired()
        host.switchTo("media")
        shows("Media", "Louder")
        host.switchTo("nowhere")
        // The condition never holds, so this waits out the whole window and gives the ignored
        // switch time to arrive.
        screen.waitFor(1) { false }
        shows("Media", "Louder")
    }

    @Test
    fun lockCoversTheDeckUntilBiometricUnlockOrMacUnlock() {
        paired()
        host.lock(true)
        shows("Unlock")
        assertFalse("Safari" in screen.texts())
        host.lock(false)
        shows("Safari")
        host.lock(true)
        shows("Unlock")
        tap("Unlock")
        // Lets the prompt show before the shadow completes it successfully.
        screen.idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shows("Safari")
    }

    @Test
    fun lostConnectionKeepsPagesMarkedThenSearches() {
        paired()
        host.drop()
        // The pages stay on screen under the Disconnected banner before searching begins again.
        shows("Disconnected", "Safari", announce = false)
        shows("Searching for your Mac…", announce = false)
    }

    @Test
    fun syncsAfterApprovalAndWhenTheDeckFirstShows() {
        paired()
        screen.waitFor(1) { false }
        // Two syncs are expected: one after approval and one from the deck's first display.
        assertEquals(2, host.printed.count { it.startsWith("sync") })
    }

    @Test
    fun settingsSaveReconnectsUnderTheNewNameAndCancelKeepsIt() {
        paired()
        tap("Settings")
        shows("Device Name", "robolectric")
        screen.type("Kitchen iPad")
        tap("Save")
        printed("pairingApproved Kitchen iPad (already approved)")
        tap("Settings")
        shows("Kitchen iPad")
        screen.type("Other")
        tap("Cancel")
        screen.waitFor(1) { false }
        assertFalse("Device Name" in screen.texts())
        assertEquals("Kitchen iPad", controller.get().viewModel.deviceName)
        // Exactly one connection used the new name, so Cancel did not reconnect.
        assertEquals(1, host.printed.count { it.startsWith("connected") && "deviceName=Kitchen iPad" in it })
    }

    @Test
    fun resetPairingBehindItsConfirmAsksTheMacAgain() {
        paired()
        tap("Settings")
        shows("Reset Pairing")
        tap("Reset Pairing")
        shows("Confirm Reset")
        tap("Reset")
        shows("Waiting for approval on Studio Mac")
        // Resetting connects under a fresh client id, so the log holds two distinct ids.
        assertEquals(2, clientIDs().distinct().size)
    }

    @Test
    fun keepAlivePingGetsPongAndHostErrorsAreLogged() {
        paired()
        // 16 seconds exceeds the 15-second ping interval, so at least one ping goes out and a pong
        // comes back.
        screen.idle(16_000)
        host.error("Disk full")
        waitUntil("pong and error not logged") {
            ShadowLog.getLogsForTag("AppState").map { it.msg }.containsAll(listOf("Pong received", "Server Error: Disk full"))
        }
    }

    @Test
    fun identityIsKeptAcrossRestarts() {
        paired()
        controller.get().viewModel.updateDeviceName("Desk")
        printed("pairingApproved Desk (already approved)")
        controller.pause().stop().destroy()
        launch()
        shows("Safari")
        // After the restart the same client id and the saved name "Desk" come back, so the host
        // prints the same approval line twice.
        assertEquals(1, clientIDs().distinct().size)
        assertEquals(2, host.printed.count { it == "pairingApproved Desk (already approved)" })
    }
}
