/*
 * Declares the application class, which adds nothing to the behaviour of Application.
 */
package com.google.jetstream

import android.app.Application

class JetStreamApplication : Application()
