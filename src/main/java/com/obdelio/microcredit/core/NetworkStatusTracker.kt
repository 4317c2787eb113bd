/*
 * Wraps ConnectivityManager callbacks in a cold Flow. Each collector registers its own callback
 * for networks with internet capability and receives Available whenever such a network comes up.
 * When collection ends, that callback is unregistered. Only availability is reported; losing the
 * network emits nothing.
 */
package com.obdelio.microcredit.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Трекер отслеживания состояния подключения к интернету
 */
class NetworkStatusTracker(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Данный коллбэк, возвращает поток [NetworkStatus], содержащий информаци о доступности
     * интернет подключения
     */
    val networkStatus: Flow<NetworkStatus> = callbackFlow {
        val networkStatusCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend does not suspend, so it can be called from the system callback. If the
                // channel buffer is full, the value is dropped.
                trySend(NetworkStatus.Available)
            }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkStatusCallback)
        // This keeps the flow open until the collector cancels. Without it, callbackFlow fails
        // with IllegalStateException.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkStatusCallback)
        }
    }
}
