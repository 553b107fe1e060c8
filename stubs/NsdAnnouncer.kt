package com.example.macdeck

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Stand-in for the network's DNS-SD under Robolectric, whose NsdManager (ShadowNsdManager) finds
 * nothing by itself: reports the stand-in Mac host to the browses and resolves that
 * DiscoveryManager registered, each listener once (ShadowNsdManager keeps them all until its
 * reset()). The address is the setting
 * macdeck.host.address, else this machine's loopback.
 */
class NsdAnnouncer(private val name: String, private val port: Int) {
    private val answered = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    private val address = System.getProperty("macdeck.host.address")?.let { InetAddress.getByName(it) }
        ?: InetAddress.getLoopbackAddress()

    /** Answers the listeners registered since the last call; true when any was answered. */
    fun announce(): Boolean {
        val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
        val found = NsdServiceInfo().apply {
            serviceName = name
            serviceType = DiscoveryManager.SERVICE_TYPE
            host = address
            port = this@NsdAnnouncer.port
        }
        val browses = nsd.getDiscoveryListeners(DiscoveryManager.SERVICE_TYPE).orEmpty().filter { answered.add(it) }
        browses.forEach { it.onServiceFound(found) }
        val resolves = nsd.getResolveListeners(found).orEmpty().filter { answered.add(it) }
        resolves.forEach { it.onServiceResolved(found) }
        return browses.isNotEmpty() || resolves.isNotEmpty()
    }
}
