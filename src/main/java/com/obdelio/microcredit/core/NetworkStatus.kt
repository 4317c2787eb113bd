package com.obdelio.microcredit.core

/**
 * There is no case for lost connectivity, so losing the connection emits nothing.
 */
sealed class NetworkStatus {

    /**
     * Интернет подключение доступно
     */
    object Available : NetworkStatus()
}
