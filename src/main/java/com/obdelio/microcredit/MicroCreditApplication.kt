/*
 * Sets up app-wide services on startup: Firebase and its analytics handle first, then a Retrofit
 * client that decodes JSON with Moshi's reflective Kotlin adapter. The instance is published
 * through a companion property, so composables can reach the Retrofit client without a Context.
 */
package com.obdelio.microcredit

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class MicroCreditApplication : Application() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * This is assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var retrofit: Retrofit

    companion object {
        /**
         * Экземпляр приложения
         */
        lateinit var Instance: MicroCreditApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Firebase must be initialized before Firebase.analytics is read.
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = Firebase.analytics

        Instance = this

        // Retrofit rejects a base URL that does not end with "/".
        // The system property microcredit.baseUrl points it at another server.
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("microcredit.baseUrl", "https://storage.example/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
    }
}
