package com.nortalor.flome

import android.app.Application
import android.content.Context

class FloMeApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: FloMeApplication

        fun getContext(): Context = app

        fun getAppContext(): Context = app
    }
}
