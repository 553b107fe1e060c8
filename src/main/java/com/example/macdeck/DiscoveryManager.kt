package com.example.macdeck

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper

/**
 * Browses the local network for the Mac's companion host over DNS-SD and resolves what it finds.
 * Results are handed to the main thread, since NsdManager calls back on its own threads.
 */
class DiscoveryManager(
    context: Context,
    private val onHostFound: (host: String, port: Int, name: String) -> Unit,
    private val onError: () -> Unit
) {
    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var discoveryListener: NsdManager.DiscoveryListener? = null

    fun startDiscovery() {
        // A browse that is still running is replaced, so only one ever reports hosts.
        stopDiscovery()
        val listener = object : NsdManager.DiscoveryListener {
            override fun onDiscoveryStarted(serviceType: String) {}
            override fun onServiceFound(service: NsdServiceInfo) = resolve(service)
            override fun onServiceLost(service: NsdServiceInfo) {}
            override fun onDiscoveryStopped(serviceType: String) {}
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                mainHandler.post {
                    // NsdManager drops a listener whose start failed, so it is not stopped later.
                    if (discoveryListener === this) discoveryListener = null
                    onError()
                }
            }
        }
        discoveryListener = listener
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, listener)
    }

    fun stopDiscovery() {
        discoveryListener?.let { nsdManager.stopServiceDiscovery(it) }
        discoveryListener = null
    }

    @Suppress("DEPRECATION")
    private fun resolve(service: NsdServiceInfo) {
        nsdManager.resolveService(service, object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                mainHandler.post(onError)
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                val host = serviceInfo.host.hostAddress ?: return
                mainHandler.post { onHostFound(host, serviceInfo.port, serviceInfo.serviceName) }
            }
        })
    }

    companion object {
        const val SERVICE_TYPE = "_macdeck._tcp"
    }
}
