/*
 * Calls initDefaultPreferences on every process start, right after the base onCreate; the base
 * version is empty, so a subclass supplies the defaults. Both counters start at 0 once per process
 * and are shared through the companion getters.
 */
package com.dallavan.musicplayer

import android.app.Application
import java.util.concurrent.atomic.AtomicInteger

/**
 * The Application that MyApplication extends: holds the launch counter and the main-screen state,
 * and writes the default preferences on create.
 */
open class MyApplicationKT : Application() {

    override fun onCreate() {
        super.onCreate()
        initDefaultPreferences()
    }

    open fun initDefaultPreferences() {
    }

    companion object {
        private val counter = AtomicInteger(0)
        private val activityState = AtomicInteger(0)

        @JvmStatic
        fun getCounter(): AtomicInteger = counter

        @JvmStatic
        fun getActivityState(): AtomicInteger = activityState
    }
}
