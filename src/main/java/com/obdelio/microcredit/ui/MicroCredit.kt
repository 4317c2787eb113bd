/*
 * Builds the microcredit list screen with Jetpack Compose: a title, a horizontal row of filter
 * chips and a vertical list of organizations. MicroCredit holds two pieces of state, the selected
 * Filter and the loaded organizations, and passes them down. Filters reports a tap back through a
 * callback that replaces the selected filter, and MicroCredits shows a copy of the list sorted for
 * that filter. Organizations are fetched through InfoGetRequest each time the network status flow
 * emits. A failed fetch is logged and sent to Crashlytics, and the last loaded list stays on
 * screen.
 */
package com.obdelio.microcredit.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdelio.microcredit.R
import com.obdelio.microcredit.core.Filter
import com.obdelio.microcredit.core.InfoGetRequest
import com.obdelio.microcredit.core.MicroCreditOrganization
import com.obdelio.microcredit.core.NetworkStatusTracker
import com.obdelio.microcredit.core.filterList
import com.obdelio.microcredit.ui.components.MicroCreditItem
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.crashlytics.FirebaseCrashlytics

@Composable
fun MicroCredit(infoGetRequest: InfoGetRequest) {
    val context = LocalContext.current
    val systemUiController = rememberSystemUiController()

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time.
    SideEffect { systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true) }

    // Not wrapped in remember, so each recomposition creates a new instance. The effect below
    // keeps collecting from the instance it captured when it started.
    val tracker = NetworkStatusTracker(context)
    // Rating is the starting sort. remember keeps the choice across recompositions but not across
    // a configuration change.
    var activeFilter by remember { mutableStateOf(Filter.Rating) }
    // Starts empty, so the list shows nothing until the first fetch succeeds.
    var microCreditOrganizations by remember { mutableStateOf(emptyList<MicroCreditOrganization>()) }

    // Reload the organizations every time the network status changes
    LaunchedEffect(infoGetRequest) {
        // collect suspends for as long as the flow runs. The effect restarts, cancelling this
        // collection, only when infoGetRequest changes.
        tracker.networkStatus.collect {
            try {
                // Assigning new state recomposes MicroCredits, which sorts the new list again.
                microCreditOrganizations = infoGetRequest.infoGet().microCreditOrganizations
            } catch (ex: Exception) {
                // Catching here keeps the collection alive, so the next network status emission
                // tries the fetch again.
                Log.e("json", "error = $ex")
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .background(Color(0xFFFBFAFF)),
        topBar = {
            EmptyTopAppBar()
        },
        content = {
            Column(modifier = Modifier
                .padding(it)
                .fillMaxSize()
            ) {
                // The padding `it` from Scaffold on the enclosing Column keeps this content below
                // the top bar.
                AppName()
                Spacer(modifier = Modifier.height(18.dp))
                Filters(
                    activeFilter = activeFilter,
                    changeActiveFilter = { filter -> activeFilter = filter }
                )
                Spacer(modifier = Modifier.height(16.dp))
                MicroCredits(
                    microCreditOrganizations = microCreditOrganizations,
                    activeFilter = activeFilter
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    )
}

/**
 * Transparent with zero elevation and empty content, so it only reserves the app bar's height.
 */
@Composable
internal fun EmptyTopAppBar() = TopAppBar(
    backgroundColor = Color.Transparent,
    elevation = 0.dp,
) { }

@Composable
private fun AppName() {
    Text(
        text = stringResource(R.string.micro_credits),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color.Black,
        fontSize = 30.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 36.sp
    )
}


@Composable
private fun Filters(
    activeFilter: Filter,
    changeActiveFilter: (Filter) -> Unit
) {
    // The 8dp end spacers plus each chip's 4dp side padding give 12dp from the screen edge to the
    // outer chips and 8dp between chips.
    LazyRow {
        item {
            Spacer(modifier = Modifier.width(8.dp))
        }
        items(filterList) { filter ->
            FilterBox(
                isActive = filter == activeFilter,
                labelId = filter.labelId,
                onClick = { changeActiveFilter(filter) }
            )
        }
        item {
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

@Composable
internal fun FilterBox(isActive: Boolean, labelId: Int, onClick: () -> Unit) {
    // Recomputed only when isActive flips. The triple holds the box, border and text colors, in
    // that order.
    val (boxColor, borderColor, textColor) = remember(isActive) {
        if (isActive) Triple(Color(0xFFE5E6FF), Color(0xFFB9B9FF), Color.Black)
        else Triple(Color.White, Color(0xFFF2F2F8), Color(0xB3343D4E))
    }
    // clip comes before background, so the fill follows the 30dp rounded shape. The border is
    // drawn with the same shape. The ripple is unbounded, so it can spread past the chip's edge.
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .defaultMinSize(minHeight = 36.dp)
            .clip(RoundedCornerShape(30.dp))
            .border(
                1.dp,
                borderColor,
                shape = RoundedCornerShape(30.dp)
            )
            .background(boxColor)
            .clickable(interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(labelId),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )
    }
}

@Composable
private fun MicroCredits(
    microCreditOrganizations: List<MicroCreditOrganization>,
    activeFilter: Filter,
) {
    // Sorted again only when the filter or the list instance changes. sortedBy and
    // sortedByDescending return a new list, and because they are stable, entries with equal keys
    // keep their fetched order.
    val filteredMicroCreditOrganization = remember(activeFilter, microCreditOrganizations) {

        // Used as an expression, so the when must cover every Filter value. Adding a value needs a
        // new branch here.
        when (activeFilter) {
            // Keys are compared after toFloat. Example: ratings 4.5, 4.8, 3.9 show as 4.8, 4.5,
            // 3.9. Rate is the only ascending sort, so the lowest rate comes first.
            Filter.Rating -> microCreditOrganizations.sortedByDescending { it.rating.toFloat() }
            Filter.Rate -> microCreditOrganizations.sortedBy { it.rate.toFloat() }
            Filter.Sum -> microCreditOrganizations.sortedByDescending { it.amountMax.toFloat() }
            Filter.Term -> microCreditOrganizations.sortedByDescending { it.termTo.toFloat() }
        }
    }

    LazyColumn {
        // No key is given, so rows are identified by position in the sorted list.
        items(items = filteredMicroCreditOrganization) { microCreditOrganization ->
            MicroCreditItem(microCreditOrganization = microCreditOrganization)
        }
    }
}
