package com.google.jetstream.tvmaterial

import androidx.compose.ui.unit.dp

/** Material 3 tonal elevation levels. */
object Elevation {
  /**
   * Material 3 sets level 2 at 3 dp.
   */
  val level2 = 3.dp
}
