package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.resource.DisposeUtils
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DateUtils
import com.hxt.jiep.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.splash_predicting_activity.*
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Final onboarding step: saves the user, writes one blood-marked State per bleeding day counted
 * from the entered period start, and marks the app as used by a visitor. It then emits progress 1
 * to 100 on the main thread while the progress view animates, and on completion opens the main
 * screen with a cleared task. The progress subscription is disposed in onDestroy.
 */
class SplashPredictingActivity : BaseActivity() {

    private var user: User? = null
    /**
     * Assigned in startPrediction so onDestroy can dispose the progress subscription.
     */
    lateinit var disposable: Disposable

    /**
     * Pauses the animation before the main screen replaces this task.
     */
    internal fun navigateToMain() {
        prvPredicting.pauseAnim()
        MainActivity.startClearTask(this)
    }

    override fun doBusiness() {
        startPrediction()
    }

    override fun getLayoutId(): Int = R.layout.splash_predicting_activity

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val userEx = intent.getSerializableExtra("key_user")
        if (userEx != null) {
            user = userEx as User
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        prvPredicting.cancelAnim()
        DisposeUtils.disposeAll(disposable)
    }

    private fun startPrediction() {
        // The animation begins 200 ms after posting, through PredictingAnimStarter.
        prvPredicting.postDelayed(PredictingAnimStarter(this), 200)
        DbNormalUtils.getInstance().modify(user)
        user?.let {
            // 创建出血期记录
            if (it.last_period_start != 0) {
                val states = ArrayList<State>()
                for (dayOffset in 0 until it.blood_days) {
                    // Sum is Int seconds, widened only for the millisecond multiply; with
                    // blood_days 5, offsets 0..4 give five consecutive days.
                    val currentDayTimeMillis = (it.last_period_start + 86400 * dayOffset) * 1000L
                    val startOfDay = DateUtils.getUtcDayStartSeconds(Date(currentDayTimeMillis))
                    val state = State().apply {
                        // pk and dateline share the UTC day start, keying one record per day.
                        pk = startOfDay.toLong()
                        dateline = startOfDay
                        status = State.STATUS_BLOOD_MARK
                    }
                    states.add(state)
                }

                DbNormalUtils.getInstance().modify(states)
            }

            // 标记
            AppPreferences.setVisitor(true)
        }

        // 进度
        disposable = Observable
            .intervalRange(1, 100, 0, 20, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(PredictingDoneAction(this))
            .subscribe(PredictingPercentConsumer(this))
    }

    /**
     * Does nothing for a null context; the user is passed under "key_user".
     */
    class PredictingLauncher {
        fun start(context: Context?, user: User?) {
            context?.let {
                val intent = Intent(context, SplashPredictingActivity::class.java)
                intent.putExtra("key_user", user)
                context.startActivity(intent)
            }

        }
    }

    companion object {
        val launcher = PredictingLauncher()
    }
}
