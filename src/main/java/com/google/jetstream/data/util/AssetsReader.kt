/*
 * Holds the application Context, which Hilt injects through the ApplicationContext qualifier, and
 * declares nothing else.
 */
package com.google.jetstream.data.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AssetsReader @Inject constructor(@ApplicationContext private val context: Context)
