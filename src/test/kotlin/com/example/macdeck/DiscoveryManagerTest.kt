/*
 * Runs DiscoveryManager against Robolectric's NSD shadow, recording each found host as "name host
 * port" and counting errors. One test announces a service, expects it to resolve to the loopback
 * address, and checks that stopping removes the browse listener. The other fails the start by hand
 * and expects a single error. Results are posted to the main looper, so both tests idle it before
 * asserting.
 */
package com.example.macdeck

import android.net.nsd.NsdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNsdManager
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class DiscoveryManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
    private val found = mutableListOf<String>()
    private var errors = 0
    private val manager = DiscoveryManager(app, { host, port, name -> found += "$name $host $port" }, { errors++ })

    @After
    fun tearDown() = ShadowNsdManager.reset()

    @Test
    fun resolvedServiceReachesOnHostFoundAndStopEndsTheBrowse() {
        manager.startDiscovery()
        assertTrue(NsdAnnouncer("Studio Mac", 4567).announce())
        shadowOf(app.mainLooper).idle()
        assertEquals(listOf("Studio Mac ${InetAddress.getLoopbackAddress().hostAddress} 4567"), found)
        manager.stopDiscovery()
        // Passes whether the shadow returns null or an empty list.
        assertTrue(nsd.getDiscoveryListeners(DiscoveryManager.SERVICE_TYPE).isNullOrEmpty())
    }

    @Test
    fun failedStartReachesOnError() {
        manager.startDiscovery()
        // Calls the listener registered by startDiscovery directly, as NsdManager would on a
        // failed start.
        nsd.getDiscoveryListeners(DiscoveryManager.SERVICE_TYPE)!!.single()
            .onStartDiscoveryFailed(DiscoveryManager.SERVICE_TYPE, NsdManager.FAILURE_INTERNAL_ERROR)
        shadowOf(app.mainLooper).idle()
        assertEquals(1, errors)
        // NsdManager dropped the failed browse, so stopping must not name it again.
        manager.stopDiscovery()
    }
}
