package com.nortalor.flome.utils

import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.PeriodInfo
import com.nortalor.flome.ui.home.state.PeriodData
import org.keplerproject.luajava.LuaObject
import org.keplerproject.luajava.LuaState
import org.keplerproject.luajava.LuaStateFactory
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * Periods, cycles, ovulation and chances from the marked days and the user's lengths. The rules
 * are in the Lua script assets/period.lua; the recorded cycles are recomputed on each
 * updateProfile and syncStates, the predicted ones reach the end of next year.
 */
object PeriodPredictor {
    val instance get() = this

    private var cycleDays = 28
    private var bloodDays = 5
    private var lutealDays = 14

    /** The recorded cycles, oldest first; a read before any prediction predicts from the database. */
    @Volatile
    @get:JvmName("periodInfoList")
    var periodInfos: List<PeriodInfo> = emptyList()
        get() {
            if (datelines == null) load()
            return field
        }
        private set

    @Volatile
    private var predicted: List<PeriodInfo> = emptyList()

    /** The marked (status 1) days. */
    @Volatile
    var datelines: Collection<Int>? = null
        private set

    /** The number of days marked for a new period. */
    val periodDuration get() = bloodDays

    private val statuses = ConcurrentHashMap<Long, Int>()

    private val lua: LuaState by lazy {
        LuaStateFactory.newLuaState().apply {
            LdoString(FloMeApplication.getContext().assets.open("period.lua").bufferedReader().use { it.readText() })
        }
    }

    fun getPeriodInfos(): List<PeriodInfo> = periodInfos

    @Synchronized
    fun updateProfile(cycleDays: Int, bloodDays: Int, lutealDays: Int) {
        this.cycleDays = cycleDays
        this.bloodDays = bloodDays
        this.lutealDays = lutealDays
        predict(DbNormalUtils.getInstance().queryStateExcludeUnMarked() ?: emptyList())
    }

    @Synchronized
    private fun load() {
        if (datelines != null) return
        val user = DbNormalUtils.getInstance().queryUser()
        updateProfile(user.cycle_days, user.blood_days, user.luteal_days)
    }

    /** Takes [records] as the whole set of marked days. */
    @Synchronized
    fun syncStates(records: ArrayList<State>) = predict(records)

    private fun predict(states: List<State>) {
        val marked = states.filter { it.status == State.STATUS_BLOOD_MARK }.sortedBy { it.dateline }
        val today = DateUtils.getUtcDayStartSeconds(Date(DateUtils.getTodayStartMillis()))
        val days = LuaUtils.newTableFrom(lua, "days", marked.map { it.toLuaTable(lua) })
        val result = lua.getLuaObject("periods").call(arrayOf(days, cycleDays, bloodDays, lutealDays, today))
        val recorded = (result as LuaObject).toList().mapNotNull { PeriodInfo.fromLuaObject(it) }

        val until = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
            clear()
            set(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31)
            timeInMillis / 1000
        }
        val next = ArrayList<PeriodInfo>()
        var last = recorded.lastOrNull()
        while (last?.cycle != null && last.cycle!!.end < until) {
            last = predictPeriod(last.cycle!!.end, last)?.also { next.add(it) }
        }
        periodInfos = recorded
        predicted = next
        statuses.clear()
        datelines = marked.mapTo(HashSet()) { it.dateline }
    }

    /** The predicted cycle that starts the day after [from]. */
    @Suppress("UNUSED_PARAMETER")
    @Synchronized
    fun predictPeriod(from: Long, base: PeriodInfo): PeriodInfo? {
        val result = lua.getLuaObject("predictPeriod").call(arrayOf(from, cycleDays, bloodDays, lutealDays))
        return PeriodInfo.fromLuaObject(result as LuaObject)?.apply { isPredicted = true }
    }

    /** The recorded or predicted cycle that holds [timestamp]. */
    fun findPeriodInfo(timestamp: Long): PeriodInfo? =
        periodInfos.firstOrNull { it.contain(timestamp) } ?: predicted.firstOrNull { it.contain(timestamp) }

    /** The Home status of [selected], with the current cycle being the one that holds [today]. */
    fun getStatusInRange(selected: Long, today: Int): PeriodData =
        findPeriodInfo(selected)?.getStatusInTimestamp(selected, today.toLong()) ?: PeriodData()

    /** The chance of pregnancy on [timestamp], in percent. */
    fun getChance(timestamp: Long): Int = findPeriodInfo(timestamp)?.getChanceInTimestamp(timestamp) ?: 0

    fun cacheStatusAt(dayStart: Int) {
        statuses[dayStart.toLong()] = statusAt(dayStart.toLong())
    }

    /** The calendar status of a day; 0 when no cycle holds it. */
    fun getCachedStatus(dayStart: Long): Int = statuses.getOrPut(dayStart) { statusAt(dayStart) }

    private fun statusAt(dayStart: Long) = findPeriodInfo(dayStart)?.getStatusInTimestamp(dayStart) ?: 0
}
