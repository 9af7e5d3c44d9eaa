/*
 * Sync screen that starts SyncService and shows a percentage that climbs while it waits for the
 * result. A timer emits progress values on the main thread, slowly at first and capped at 90 until
 * a SyncResultEvent reports success. It then runs faster up to 100, where the screen posts
 * completion events, opens MainActivity and finishes. A failed result stops the animation, shows
 * the retry view and resets progress for the next attempt.
 */
package com.nortalor.flome.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.event.NotificationEvent
import com.nortalor.flome.event.SyncResultEvent
import com.nortalor.flome.event.SyncSuccessEvent
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.resource.DisposeUtils
import com.nortalor.flome.service.SyncService
import com.hxt.jiep.R
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.sync_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SyncActivity : BaseActivity() {

    /**
     * Milliseconds between progress ticks; this switches to TIMER_FULL_PERIOD once sync succeeds.
     */
    private var timerPeriod = TIMER_REGULAR_PERIOD

    /**
     * The last shown percentage, which is also the start value for a restarted timer, so the fast
     * run continues from where the slow one stopped.
     */
    private var progress = 1L
    private var timerDisposable: Disposable? = null
    private var fromMore = false
    private var syncSucceeded = false

    override fun getLayoutId() = R.layout.sync_activity

    override fun doBusiness() {
        startSync()

        EventBus.getDefault().register(this)
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        fromMore = intent.getBooleanExtra(KEY_IS_FROM_MORE, false)
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnRetry -> {
                showFailView(false)
                startSync()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        prvSync.cancelAnim()
        DisposeUtils.dispose(timerDisposable)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSyncResult(syncResultEvent: SyncResultEvent) {
        // The running timer is stopped in either case, so on success startTimer can restart it
        // with the shorter period.
        timerDisposable?.dispose()

        if (!syncResultEvent.syncResult.syncSuccess) {
            prvSync.cancelAnim()
            showFailView(true)
            // A retry then counts again from 1.
            progress = 1
        } else {
            syncSucceeded = true
            timerPeriod = TIMER_FULL_PERIOD
            startTimer()
        }
    }

    private fun startSync() {
        SyncService.start(this)
        prvSync.postDelayed(StartAnimRunnable(this), 200)

        startTimer()
    }

    private fun showFailView(show: Boolean) {
        clSyncFail.visibility = if (show) View.VISIBLE else View.GONE
        clSync.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun startTimer() {
        // A new timer starts only when none is running, so repeated calls do not stack timers.
        if (timerDisposable == null || true == timerDisposable?.isDisposed) {
            // Emits 100 values starting at progress, with no initial delay. For example, starting
            // from 1 at 100 ms per tick, it reaches the cap of 90 after about 8.9 s. After
            // success, starting from 90 at 30 ms per tick, it reaches 100 in about 300 ms.
            timerDisposable =
                Observable.intervalRange(progress, INTERVAL_RANGE_SIZE, 0, timerPeriod, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SyncProgressConsumer(this))
        }
    }

    private fun isProgressComplete(): Boolean {
        return 100L == progress
    }

    private class SyncProgressConsumer(private val activity: SyncActivity) : Consumer<Long> {
        override fun accept(progress: Long) {
            activity.progress = progress
            activity.tvPercent.text = progress.toString()

            // Without a success result the timer halts at 90 or above and waits for
            // receiveSyncResult.
            if (activity.progress >= 90 && !activity.syncSucceeded) {
                activity.timerDisposable?.dispose()
            }

            // Exactly 100 ends the screen, and the timer is stopped so no further ticks run after
            // finish.
            if (activity.isProgressComplete()) {
                activity.timerDisposable?.dispose()
                if (activity.fromMore) {
                    activity.showToast(activity.getString(R.string.lg_sync_success))
                }
                EventBus.getDefault().post(SyncSuccessEvent())
                EventBus.getDefault().post(NotificationEvent(0))

                activity.prvSync.pauseAnim()
                MainActivity.start(activity)
                activity.finish()
            }
        }
    }

    companion object {
        private const val TIMER_FULL_PERIOD = 30L
        private const val INTERVAL_RANGE_SIZE = 100L
        private const val TIMER_REGULAR_PERIOD = 100L

        private const val KEY_IS_FROM_MORE = "key_is_from_more"

        fun start(context: Context?, isFromMore: Boolean = false) {
            context?.run {
                val intent = Intent(this, SyncActivity::class.java).apply {
                    putExtra(KEY_IS_FROM_MORE, isFromMore)
                }
                startActivity(intent)
            }
        }
    }
}
