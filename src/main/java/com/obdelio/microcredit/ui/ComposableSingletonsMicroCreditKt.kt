package com.obdelio.microcredit.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable singletons used with `MicroCredit` so they are not re-created on every recomposition.
 */
object ComposableSingletonsMicroCreditKt {
  internal var lambda_1: @Composable () -> Unit =
      @Composable { EmptyTopAppBar() }

  /**
   * Renders nothing, for a RowScope slot that takes a lambda but should stay empty.
   */
  internal var lambda_2: @Composable RowScope.() -> Unit = @Composable {  }

  /**
   * Horizontal 14dp gap as a lazy list item; lambda_4 gives 12dp.
   */
  internal var lambda_3: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.width(14.dp))
  }

  internal var lambda_4: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.width(12.dp))
  }
}
