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
  internal var emptyTopAppBar: @Composable () -> Unit =
      @Composable { EmptyTopAppBar() }

  /**
   * Renders nothing, for a RowScope slot that takes a lambda but should stay empty.
   */
  internal var emptyRowContent: @Composable RowScope.() -> Unit = @Composable {  }

  /**
   * Horizontal 14dp gap as a lazy list item; spacer12dp gives 12dp.
   */
  internal var spacer14dp: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.width(14.dp))
  }

  internal var spacer12dp: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.width(12.dp))
  }
}
