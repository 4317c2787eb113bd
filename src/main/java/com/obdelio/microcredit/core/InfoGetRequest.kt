/*
 * This Retrofit service fetches the whole organization list as one Response.
 */
package com.obdelio.microcredit.core

import retrofit2.http.GET

interface InfoGetRequest {

    /**
     * The leading slash resolves against the host root and ignores any path in the base URL.
     */
    @GET("/v1/data_android.json")
    suspend fun infoGet(): Response
}
