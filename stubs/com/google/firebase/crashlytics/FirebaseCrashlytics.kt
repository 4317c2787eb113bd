// Stand-in for Firebase Crashlytics, which no registry here serves. Nothing is sent anywhere:
// each recorded exception is logged and kept in [recorded], where a test can read it.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    val recorded = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "recorded", throwable)
        recorded += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
