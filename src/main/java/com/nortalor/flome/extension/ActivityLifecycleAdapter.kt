/*
 * Bridges Application.ActivityLifecycleCallbacks to seven lambdas, one per lifecycle event, and
 * hands each the Activity unchanged.
 */
package com.nortalor.flome.extension

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The constructor is internal, so only code in this module can build an adapter. All seven
 * parameters share one lambda type, so arguments passed in the wrong order still compile.
 */
@Suppress("KDocMissingDocumentation")
class ActivityLifecycleAdapter internal constructor(
        private val pausedAction: (Activity?) -> Unit,
        private val resumedAction: (Activity?) -> Unit,
        private val startedAction: (Activity?) -> Unit,
        private val destroyedAction: (Activity?) -> Unit,
        private val stoppedAction: (Activity?) -> Unit,
        private val createdAction: (Activity?) -> Unit,
        private val saveInstanceStateAction: (Activity?) -> Unit) :
        Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity?) {
        pausedAction(activity)
    }

    override fun onActivityResumed(activity: Activity?) {
        resumedAction(activity)
    }

    override fun onActivityStarted(activity: Activity?) {
        startedAction(activity)
    }

    override fun onActivityDestroyed(activity: Activity?) {
        destroyedAction(activity)
    }

    override fun onActivityStopped(activity: Activity?) {
        stoppedAction(activity)
    }

    /**
     * Only the activity is passed on. The savedInstanceState bundle is dropped.
     */
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        createdAction(activity)
    }

    /**
     * The outState bundle is not passed on, so this action can only observe the event.
     */
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        saveInstanceStateAction(activity)
    }
}
