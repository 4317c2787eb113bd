/*
 * This is the JSON model of one credit organization. Every field is a non-null String, so with
 * KotlinJsonAdapterFactory a missing or null value fails the whole decode. Serializable lets
 * instances be stored in a Bundle.
 */
package com.obdelio.microcredit.core

import com.squareup.moshi.Json
import java.io.Serializable

data class MicroCreditOrganization(
    @Json(name = "amountMax")
    val amountMax: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "icon")
    val icon: String,
    @Json(name = "rate")
    val rate: String,
    @Json(name = "rating")
    val rating: String,
    @Json(name = "termFrom")
    val termFrom: String,
    @Json(name = "termTo")
    val termTo: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "url")
    val url: String
) : Serializable
