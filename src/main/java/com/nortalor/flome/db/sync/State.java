/*
 * A syncable per-day record: besides the sync bookkeeping fields required by BSyncData, it keeps a
 * day's mood, sex, symptoms, cervical mucus, weight, diary and a blood-mark status. equals and
 * hashCode both use pk and dateline, so a set or map of States keeps at most one entry per pk and
 * day. toLuaTable passes just the date and blood status into a LuaState as a table named
 * "dayList", and returns null if the Lua calls fail.
 */
package com.nortalor.flome.db.sync;

import com.nortalor.flome.db.base.BSyncData;
import com.nortalor.flome.utils.LuaUtils;
import com.nortalor.flome.utils.Tools;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;

public class State implements BSyncData {
    public static final int STATUS_BLOOD_UNMARKED = 0;//表示未标记血
    public static final int STATUS_BLOOD_MARK = 1;//表示标记血

    private Long id;
    private int sync_time;
    private int is_deleted;//是否删除
    private int sync_status;//是否同步
    /**
     * Set from Tools.getTimezoneOffsetHours() whenever a State is built; the full constructor then
     * overwrites it with its own argument.
     */
    private int time_zone = Tools.getTimezoneOffsetHours();
    private int dateline;
    private long pk;
    private int mood;//情绪
    private int sex;
    /**
     * Starts as "" for a State made with the no-arg constructor; the full constructor stores
     * whatever it is given, including null.
     */
    private String symptoms = "";//症状
    private int cervical_mucus;
    private int weight;//体重
    private String diary = "";//日记
    /**
     * Holds STATUS_BLOOD_UNMARKED or STATUS_BLOOD_MARK; this value is what toLuaTable sends as the
     * "status" field.
     */
    private int status = STATUS_BLOOD_UNMARKED;

    /**
     * Two States are equal when pk and dateline match, even if id, mood or diary differ; hashCode
     * takes the same two.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof State) {
            return getPk() == ((State) o).getPk() && getDateline() == ((State) o).getDateline();
        }
        // For null or a non-State argument, Object.equals compares identity, which is false
        // because o cannot be this object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal States hash alike; e.g. pk 5 and dateline
        // 100 give 31 * 5 + 100 = 255.
        return 31 * Long.hashCode(getPk()) + getDateline();
    }

    /**
     * Arguments follow the field declaration order; several neighbours are plain ints, so swapping
     * two of them still compiles and silently stores the wrong values.
     */
    public State(Long id, int sync_time, int is_deleted, int sync_status, int time_zone, int dateline, long pk, int mood, int sex, String symptoms, int cervical_mucus,
                 int weight, String diary, int status) {
        this.id = id;
        this.sync_time = sync_time;
        this.is_deleted = is_deleted;
        this.sync_status = sync_status;
        this.time_zone = time_zone;
        this.dateline = dateline;
        this.pk = pk;
        this.mood = mood;
        this.sex = sex;
        this.symptoms = symptoms;
        this.cervical_mucus = cervical_mucus;
        this.weight = weight;
        this.diary = diary;
        this.status = status;
    }

    /**
     * Leaves id null, numeric fields at 0, symptoms and diary as "", status unmarked and time_zone
     * at the current offset.
     */
    public State() {
    }

    public int getCervical_mucus() {
        return this.cervical_mucus;
    }

    @Override
    public int getDateline() {
        return this.dateline;
    }

    public String getDiary() {
        return this.diary;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public int getIs_deleted() {
        return this.is_deleted;
    }

    public int getMood() {
        return this.mood;
    }

    @Override
    public long getPk() {
        return this.pk;
    }

    public int getSex() {
        return this.sex;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSymptoms() {
        return this.symptoms;
    }

    @Override
    public int getSync_status() {
        return this.sync_status;
    }

    @Override
    public int getSync_time() {
        return this.sync_time;
    }

    @Override
    public int getTime_zone() {
        return this.time_zone;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setCervical_mucus(int cervical_mucus) {
        this.cervical_mucus = cervical_mucus;
    }

    @Override
    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setDiary(String diary) {
        this.diary = diary;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    @Override
    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    @Override
    public void setSync_status(int sync_status) {
        this.sync_status = sync_status;
    }

    @Override
    public void setSync_time(int sync_time) {
        this.sync_time = sync_time;
    }

    @Override
    public void setTime_zone(int time_zone) {
        this.time_zone = time_zone;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Creates the table through LuaUtils.newGlobalTable under the name "dayList" and then sets its
     * date and status fields; a LuaException is printed and turned into a null return.
     */
    private LuaObject getLuaTable(LuaState l, int date, int status) {
        try {
            LuaObject table = LuaUtils.newGlobalTable(l, "dayList");
            LuaUtils.setFieldValue(table, "date", date);
            LuaUtils.setFieldValue(table, "status", status);
            return table;
        } catch (LuaException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换成日历日期信息
     *
     * @return 日历日期信息
     */
    public LuaObject toLuaTable(LuaState l) {
        // Maps dateline to "date" and status to "status"; e.g. dateline 100 with STATUS_BLOOD_MARK
        // gives date=100 and status=1. The result can be null, so callers must check it.
        return getLuaTable(l, dateline, status);
    }

    @Override
    public String toString() {
        // Prints every field, with symptoms and diary shown inside single quotes.
        return "State{" +
                "id=" + id +
                ", sync_time=" + sync_time +
                ", is_deleted=" + is_deleted +
                ", sync_status=" + sync_status +
                ", time_zone=" + time_zone +
                ", dateline=" + dateline +
                ", pk=" + pk +
                ", mood=" + mood +
                ", sex=" + sex +
                ", symptoms='" + symptoms + '\'' +
                ", cervical_mucus=" + cervical_mucus +
                ", weight=" + weight +
                ", diary='" + diary + '\'' +
                ", status=" + status +
                '}';
    }
}
