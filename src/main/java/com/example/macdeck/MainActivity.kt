/*
 * Turns the view model's uiState flow into Compose screens. Each connection state gets a centred
 * status text, and the paired state gets a horizontal pager with one grid of tiles per page.
 * Tapping a tile sends its page id and slot index back through the view model. When the Mac locks
 * the deck, the grid is hidden until a biometric prompt succeeds. A settings dialog edits the
 * device name and, behind a second confirm dialog, resets pairing; every composable here reads the
 * same activity-held viewModel.
 */
package com.example.macdeck

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.activity.compose.setContent
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy

class MainActivity : FragmentActivity() {
    /**
     * Resolved lazily on first read, so the view model is first created when the composables in
     * setContent ask for it.
     */
    val viewModel: AppViewModel by ViewModelLazy(
        AppViewModel::class,
        ViewModelStoreProducer(this),
        ViewModelFactoryProducer(this),
        CreationExtrasProducer(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // darkColorScheme() is used unconditionally, so the app stays dark whatever the system
            // theme is.
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface(Modifier.fillMaxSize()) {
                    MacDeckScreen()
                }
            }
        }
    }

    @Composable
    private fun MacDeckScreen() {
        // collectAsState recomposes this screen each time uiState emits a new value.
        val state by viewModel.uiState.collectAsState()
        // Held with remember rather than rememberSaveable, so an open settings dialog closes if
        // the activity is recreated.
        var showSettings by remember { mutableStateOf(false) }
        Box(Modifier.fillMaxSize().safeDrawingPadding()) {
            // Binding the delegated state to s lets each branch smart-cast it; a property read
            // through `by` cannot be smart-cast. Searching is matched as a single object, while
            // the other states are matched by type so their host name or version can be read.
            when (val s = state) {
                AppUiState.Searching -> StatusScreen("Searching for your Mac…")
                is AppUiState.Connecting -> StatusScreen("Connecting to ${s.hostName}…")
                is AppUiState.PairingPending -> StatusScreen(
                    "Waiting for approval on ${s.hostName}",
                    "Approve \"${viewModel.deviceName}\" on your Mac"
                )
                is AppUiState.PairingDenied -> StatusScreen("Pairing denied by ${s.hostName}", "Searching again…")
                is AppUiState.VersionMismatch -> StatusScreen(
                    "Update required",
                    "Your Mac requires protocol version ${s.requiredVersion}"
                )
                is AppUiState.Paired -> Deck(s)
            }
            // Placed after the state content in the same Box, so the button draws on top in the
            // top-end corner on every screen, the deck included.
            IconButton(onClick = { showSettings = true }, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Filled.Settings, contentDescription = "Settings")
            }
        }
        // Drawn outside the Box, so the dialog does not depend on which state is showing.
        if (showSettings) SettingsDialog(onDismiss = { showSettings = false })
    }

    @Composable
    private fun StatusScreen(title: String, detail: String? = null) {
        Column(
            Modifier.fillMaxSize().padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            // With no detail, only the title line is shown.
            detail?.let { Text(it, Modifier.padding(top = 12.dp), textAlign = TextAlign.Center) }
        }
    }

    @Composable
    private fun Deck(state: AppUiState.Paired) {
        // The page count is read through a lambda, so the pager follows state.pages as the list
        // grows or shrinks.
        val pagerState = rememberPagerState { state.pages.size }
        val coroutineScope = rememberCoroutineScope()
        // These two holders keep their values across recompositions and are handed to
        // syncPagerWithPages on each page change. They start empty and null each time Deck enters
        // composition.
        val previousPages = remember { mutableStateOf<List<DeckPage>>(emptyList()) }
        val lastViewedPageId = remember { mutableStateOf<String?>(null) }
        // Unlocking lasts until the Mac locks the deck again.
        var unlocked by remember(state.isLocked) { mutableStateOf(false) }
        // Keyed on Unit, so it runs once each time Deck enters composition, again after leaving
        // and re-entering the Paired state, and not on later recompositions.
        LaunchedEffect(Unit) { requestInitialSync() }
        // Keyed on the pages list, so a new list cancels the running effect and starts it again
        // with the current state.
        LaunchedEffect(state.pages) {
            syncPagerWithPages(state, pagerState, coroutineScope, previousPages, lastViewedPageId)
        }
        // Also restarts on each new pages list, so its collection always reads the latest state
        // and pager.
        LaunchedEffect(state.pages) { collectScrollToPage(state, pagerState, coroutineScope) }

        // `unlocked` is remembered keyed on state.isLocked, so every change of the lock flag
        // resets it to false. For example, locked, then unlocked by the user, then unlocked by the
        // Mac, then locked again shows this screen again. The early return skips the pager
        // entirely while locked.
        if (state.isLocked && !unlocked) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(Icons.Filled.Lock, contentDescription = "Locked", Modifier.size(48.dp))
                Text("Deck locked by your Mac", Modifier.padding(16.dp))
                // The prompt's success callback flips the remembered flag, and that recomposes
                // straight into the deck.
                Button(onClick = { showUnlockPrompt { unlocked = true } }) { Text("Unlock") }
            }
            return
        }
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            // The banner sits above the pages, which stay visible after the connection drops.
            if (state.isDisconnected) {
                Text("Disconnected", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
            }
            // weight(1f) gives the pager all the height left under the optional banner.
            HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
                val page = state.pages[index]
                Column(Modifier.fillMaxSize()) {
                    Text(page.name, Modifier.padding(vertical = 12.dp), style = MaterialTheme.typography.titleLarge)
                    // Tiles are split into rows of COLUMNS. A null entry is an empty slot that
                    // still takes its cell, so numbering does not shift. Example: [Safari,
                    // Calendar, null, Focus] gives a first row with an empty third cell, then
                    // Focus alone, padded with two spacers.
                    page.tiles.chunked(COLUMNS).forEach { row ->
                        Row(Modifier.fillMaxWidth()) {
                            row.forEach { tile ->
                                Box(Modifier.weight(1f).aspectRatio(1f).padding(4.dp)) {
                                    if (tile != null) Tile(page, tile)
                                }
                            }
                            // Pads a short last row so its cells keep the same width as those in
                            // full rows.
                            repeat(COLUMNS - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun Tile(page: DeckPage, tile: DeckTile) {
        // Keyed on iconData, so the Base64 text is decoded into a bitmap only when it changes. If
        // BitmapFactory returns null, the tile shows its label without an image.
        val icon = remember(tile.iconData) {
            tile.iconData?.let { data ->
                val bytes = Base64.decode(data, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }
        }
        // Sends the tile's own slotIndex, not its position in the grid, together with the page id.
        Card(onClick = { viewModel.triggerSlot(page.id, tile.slotIndex) }, modifier = Modifier.fillMaxSize()) {
            Column(
                Modifier.fillMaxSize().padding(4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                icon?.let { Image(it, contentDescription = null, modifier = Modifier.size(32.dp)) }
                // A custom label overrides the type's default one, for example "My Calendar"
                // instead of "Calendar".
                Text(tile.customLabel ?: tile.tileType.defaultLabel(), textAlign = TextAlign.Center, maxLines = 2)
            }
        }
    }

    /**
     * BiometricPrompt needs a FragmentActivity host, which is why MainActivity extends it.
     * Callbacks run on the main executor, so onSuccess can write Compose state directly. A
     * negative button text is required when device credentials are not allowed, otherwise build()
     * throws.
     */
    private fun showUnlockPrompt(onSuccess: () -> Unit) {
        val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), UnlockAuthCallback(onSuccess))
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("Unlock MacDeck")
                .setNegativeButtonText("Cancel")
                .build()
        )
    }

    @Composable
    private fun SettingsDialog(onDismiss: () -> Unit) {
        // Seeded from the current name each time the dialog enters composition. Edits stay local
        // until Save, so Cancel or a dismiss drops them.
        var name by remember { mutableStateOf(viewModel.deviceName) }
        var showResetConfirm by remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Settings", color = Color.White, fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text("Device Name") },
                        singleLine = true
                    )
                    Spacer(Modifier.height(16.dp))
                    Button(onClick = { showResetConfirm = true }) {
                        Text("Reset Pairing", fontWeight = FontWeight.SemiBold)
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.updateDeviceName(name)
                    onDismiss()
                }) {
                    Text("Save", color = Color.White, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text("Cancel", color = Color.Gray)
                }
            }
        )
        // Drawn over the settings dialog. Reset closes both dialogs, while Cancel closes only the
        // confirm dialog.
        if (showResetConfirm) {
            AlertDialog(
                onDismissRequest = { showResetConfirm = false },
                title = { Text("Confirm Reset") },
                text = { Text("This will break the current pairing and require re-approval on your Mac. Continue?") },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.resetPairing()
                        showResetConfirm = false
                        onDismiss()
                    }) {
                        Text("Reset", color = MaterialTheme.colorScheme.error)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showResetConfirm = false }) {
                        Text("Cancel")
                    }
                }
            )
        }
    }

    private companion object {
        /**
         * Number of tiles per grid row.
         */
        const val COLUMNS = 3
    }
}
