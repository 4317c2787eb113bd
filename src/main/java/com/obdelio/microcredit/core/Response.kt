/*
 * This is the top-level JSON body; the organizations are read from the "ru" key.
 */
package com.obdelio.microcredit.core

import com.squareup.moshi.Json
import java.io.Serializable

data class Response(
    @Json(name = "ru")
    val microCreditOrganizations: List<MicroCreditOrganization>
) : Serializable
