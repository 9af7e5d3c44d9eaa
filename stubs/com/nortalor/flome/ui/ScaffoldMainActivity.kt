package com.nortalor.flome.ui

import android.app.Activity

/**
 * TEMPORARY scaffolding of the core branch, not a stand-in: the class that utils/AlarmUtil names
 * (the notification's target), while src/main/java/com/nortalor/flome/ui/MainActivity.kt is out of
 * the build. Delete this file when MainActivity.kt comes into the build (the two clash).
 */
class MainActivity : Activity()
