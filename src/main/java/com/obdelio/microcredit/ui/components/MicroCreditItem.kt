/*
 * Renders one microcredit offer as a white rounded card: a header with the organization's icon,
 * name and rating, a row of three labeled figures (rate, term range, maximum amount), and a green
 * button that opens the offer's link. MicroCreditItem reads the fields of a
 * MicroCreditOrganization and passes each group to a private composable. Those composables share
 * no state beyond the values they are given. The amount is laid out by the device locale's
 * currency format but uses the organization's own currency code, with fractions dropped.
 */
package com.obdelio.microcredit.ui.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.obdelio.microcredit.R
import com.obdelio.microcredit.core.MicroCreditOrganization
import java.text.NumberFormat
import java.util.Currency

@Composable
fun MicroCreditItem(microCreditOrganization: MicroCreditOrganization) {
    // The clip comes before border and background so both are confined to the 16dp rounded
    // corners. The card grows past its 206dp minimum when the name wraps or the text is large.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 206.dp)
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, Color(0xFFF2F2F8), RoundedCornerShape(16.dp))
            .background(color = Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()) {
            HeaderInfo(
                name = microCreditOrganization.title,
                rating = microCreditOrganization.rating,
                iconUri = microCreditOrganization.icon
            )
            Spacer(modifier = Modifier.height(14.dp))
            MainInfo(
                rate = microCreditOrganization.rate,
                termFrom = microCreditOrganization.termFrom,
                termTo = microCreditOrganization.termTo,
                amountMax = microCreditOrganization.amountMax,
                currency = microCreditOrganization.currency
            )
            Spacer(modifier = Modifier.height(18.dp))
            UrlButton(url = microCreditOrganization.url)
        }
    }
}

@Composable
private fun HeaderInfo(name: String, rating: String, iconUri: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The icon string is parsed into a Uri and loaded asynchronously by Coil, and the painter
        // is remembered across recompositions for the same model. A null contentDescription makes
        // screen readers skip the icon.
        Image(
            painter = rememberAsyncImagePainter(Uri.parse(iconUri)),
            contentDescription = null,
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(10.dp))
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f, fill = true) gives the name all width left after the icon, star and rating. A
        // long name therefore wraps to at most two lines and then ellipsizes, instead of pushing
        // the rating off the row.
        Text(
            text = name,
            modifier = Modifier.weight(1f, true),
            color = Color.Black,
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 24.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Color.Unspecified disables tinting, so the star keeps the drawable's own colors rather
        // than taking the current content color.
        Icon(
            painter = painterResource(R.drawable.ic_star),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = rating,
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp
        )
    }
}

@Composable
private fun MainInfo(
    rate: String,
    termFrom: String,
    termTo: String,
    amountMax: String,
    currency: String
) {

    // SpaceBetween pins the first item to the start and the last to the end and splits the
    // leftover width evenly, so the three columns spread across the card whatever their text
    // widths.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        MainInfoItem(
            name = stringResource(R.string.rate),
            value = stringResource(R.string.rate_val, rate)
        )
        MainInfoItem(
            name = stringResource(R.string.term),
            value = stringResource(R.string.term_val, termFrom, termTo)
        )
        // amountMax must be a plain whole number, since toLong throws for empty, decimal or
        // grouped text. For example, with currency "USD" in a US English locale, "50000" is
        // formatted as "$50,000" before being inserted into the sum_val string.
        MainInfoItem(
            name = stringResource(R.string.sum),
            value = stringResource(
                R.string.sum_val,
                currencyFormatter(currency).format(amountMax.toLong())
            )
        )
    }
}

@Composable
private fun MainInfoItem(name: String, value: String) {
    Column(
        modifier = Modifier
    ) {
        Text(
            text = name,
            color = Color(0xB3343D4E),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp
        )

        Text(
            text = value,
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 21.sp
        )
    }
}

@Composable
private fun UrlButton(url: String) {
    val context = LocalContext.current
    // The intent is rebuilt only when url changes, so recompositions with the same link reuse it.
    val intent = remember(url) {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
    }
    // The interaction source is remembered so press state survives recomposition, and it feeds
    // both the click handling and the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple is declared unbounded, but the clip earlier in the chain still limits what is
    // drawn to the rounded button shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 49.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF60D06C))
            .clickable(
                indication = ripple(bounded = false),
                onClick = {
                    // No app may open the url (one without a scheme, say): the tap then does nothing.
                    try {
                        context.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                    }
                },
                interactionSource = interactionSource
            ),
        contentAlignment = Alignment.Center
        ) {
        Text(
            text = stringResource(R.string.get_money),
            modifier = Modifier.padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 24.sp
        )

    }
}

/**
 * A new formatter is built on each call. getCurrencyInstance takes symbol placement and digit
 * grouping from the default locale, while the currency code only picks the symbol.
 * Currency.getInstance throws IllegalArgumentException for a code it does not recognize.
 */
private fun currencyFormatter(currency: String): NumberFormat =
    NumberFormat.getCurrencyInstance().apply {
        // No fraction digits are shown, so the whole-number amount appears without a trailing
        // ".00".
        maximumFractionDigits = 0
        this.currency = Currency.getInstance(currency)
    }
