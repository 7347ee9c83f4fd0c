package com.evrilia.reportinfo.report.utils

import android.app.Application

/**
 * Holds the application for the report screens' downloads, notifications and toasts; the report
 * list sets it (init) before any report screen opens.
 */
object ReportApplication {
    lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }
}
