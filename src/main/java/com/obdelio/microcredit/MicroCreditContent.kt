/*
 * This root composable builds the InfoGetRequest service from the application's Retrofit client
 * and passes it to the MicroCredit screen.
 */
package com.obdelio.microcredit

import androidx.compose.runtime.Composable
import com.obdelio.microcredit.core.InfoGetRequest
import com.obdelio.microcredit.ui.MicroCredit

@Composable
fun MicroCreditContent() {

    val infoGetRequest = MicroCreditApplication.Instance.retrofit
        .create(InfoGetRequest::class.java)

    MicroCredit(infoGetRequest = infoGetRequest)
}
