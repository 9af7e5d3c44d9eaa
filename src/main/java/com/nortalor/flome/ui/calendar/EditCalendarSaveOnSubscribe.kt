/*
 * Saves the marked statuses as a Single. Each marked day's status is merged into the activity's
 * state map, and new or changed states are written in one modify call. States with
 * STATUS_BLOOD_MARK go to PeriodPredictor.syncStates before success is emitted.
 */
package com.nortalor.flome.ui.calendar

import com.nortalor.flome.db.sync.State
import com.nortalor.flome.utils.PeriodPredictor
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class EditCalendarSaveOnSubscribe(val activity: EditCalendarActivity): SingleOnSubscribe<Boolean> {
    override fun subscribe(it: SingleEmitter<Boolean>) {
        var state: State?
        val predictRecords = ArrayList<State>()
        val modifyRecords = ArrayList<State>()
        EditCalendarActivity.getMarkedStatusMap(activity).apply {
            for (i in 0 until size()) {
                val day = keyAt(i)
                val status = valueAt(i)
                state = EditCalendarActivity.getStateMap(activity)[day]
                if (state != null) {
                    // An existing state is queued for writing only when its status differs, so
                    // unchanged days cause no write.
                    if (state?.status != status) {
                        state?.run{
                            this.status = status
                            modifyRecords.add(this)
                        }
                    }
                } else {
                    // A day without a state gets a new one whose dateline and pk come from the day
                    // key. It is put into the state map so later lookups find it.
                    state = State().apply {
                        this.status = status
                        if (0 == this.dateline) this.dateline = day
                        if (0L == this.pk) this.pk = day.toLong()
                        EditCalendarActivity.getStateMap(activity).put(day, this)
                        modifyRecords.add(this)
                    }
                }
                // Checked for every marked day, changed or not, so an unchanged blood-mark day is
                // still passed to the predictor.
                if (State.STATUS_BLOOD_MARK == state!!.status) {
                    predictRecords.add(state!!)
                }
            }
        }

        // All new and changed states are written in a single batch, before prediction runs.
        EditCalendarActivity.getDbNormalUtils(activity).modify(modifyRecords)

        PeriodPredictor.syncStates(predictRecords)
        it.onSuccess(true)
    }
}
