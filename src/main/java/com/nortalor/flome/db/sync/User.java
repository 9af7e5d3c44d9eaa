/*
 * A syncable user profile: it carries the same sync bookkeeping fields as other BSyncData records,
 * plus the user's purpose, birthday, bleeding and cycle lengths, luteal phase length and last
 * period start. purpose holds one of the three PURPOSE_ constants. The is* predicates test it, and
 * getPurposeName maps it to a string resource id.
 */
package com.nortalor.flome.db.sync;

import android.support.annotation.StringRes;

import com.nortalor.flome.db.base.BSyncData;
import com.nortalor.flome.utils.Tools;
import com.hxt.jiep.R;

/**
 * 用户数据
 */
public class User implements BSyncData {
    public static final int PURPOSE_TRACK_CYCLE = 1;//记录生理周期
    public static final int PURPOSE_AVOID_PREGNANCY = 2;//防止怀孕
    public static final int PURPOSE_CONCEIVE = 3;//准备怀孕

    private Long id;
    private int sync_time;
    private int is_deleted;//是否删除
    private int sync_status;//是否同步
    /**
     * Set from the current timezone offset at construction; the 12-argument constructor replaces
     * it with its argument.
     */
    private int time_zone = Tools.getTimezoneOffsetHours();
    private int dateline;
    private long pk;
    private int purpose;//目的
    private int birthday;//生日
    private int blood_days;//流血天数
    private int cycle_days;//周期天数
    /**
     * Defaults to 14 for a User made with the no-arg constructor; the 12-argument constructor
     * overwrites it.
     */
    private int luteal_days = 14;//黄体期
    /**
     * The 12-argument constructor does not take this field, so it stays 0 there until
     * setLast_period_start is called.
     */
    private int last_period_start;//上次经期起始

    public User() {
    }

    public int getBirthday() {
        return this.birthday;
    }

    public int getBlood_days() {
        return this.blood_days;
    }

    public int getCycle_days() {
        return this.cycle_days;
    }

    @Override
    public int getDateline() {
        return this.dateline;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public int getIs_deleted() {
        return this.is_deleted;
    }

    public int getLast_period_start() {
        return this.last_period_start;
    }

    public int getLuteal_days() {
        return this.luteal_days;
    }

    @Override
    public long getPk() {
        return this.pk;
    }

    public int getPurpose() {
        return this.purpose;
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

    /**
     * A new User has purpose 0, so none of the three predicates is true until setPurpose gives a
     * known constant.
     */
    public boolean isAvoidPregnancy() {
        return PURPOSE_AVOID_PREGNANCY == this.purpose;
    }

    public boolean isTrackCycle() {
        return PURPOSE_TRACK_CYCLE == this.purpose;
    }

    public boolean isTryToConceive() {
        return PURPOSE_CONCEIVE == this.purpose;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setBlood_days(int blood_days) {
        this.blood_days = blood_days;
    }

    public void setCycle_days(int cycle_days) {
        this.cycle_days = cycle_days;
    }

    @Override
    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setLast_period_start(int last_period_start) {
        this.last_period_start = last_period_start;
    }

    public void setLuteal_days(int luteal_days) {
        this.luteal_days = luteal_days;
    }

    @Override
    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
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

    /**
     * Arguments follow field order up to luteal_days. Several adjacent ints can be swapped without
     * a compile error.
     */
    public User(Long id, int sync_time, int is_deleted, int sync_status, int time_zone, int dateline, long pk, int purpose, int birthday, int blood_days, int cycle_days, int luteal_days) {
        this.id = id;
        this.sync_time = sync_time;
        this.is_deleted = is_deleted;
        this.sync_status = sync_status;
        this.time_zone = time_zone;
        this.dateline = dateline;
        this.pk = pk;
        this.purpose = purpose;
        this.birthday = birthday;
        this.blood_days = blood_days;
        this.cycle_days = cycle_days;
        this.luteal_days = luteal_days;
    }

    @StringRes
    public static int getPurposeName(int purpose) {
        // E.g. purpose 2 yields R.string.lg_avoid_pregnancy_title, while 0 or any value outside 1
        // to 3 falls through to -1. Callers must test for -1 before using the result as a string
        // resource.
        switch (purpose) {
            case PURPOSE_TRACK_CYCLE:
                return R.string.lg_track_cycle_title;
            case PURPOSE_AVOID_PREGNANCY:
                return R.string.lg_avoid_pregnancy_title;
            case PURPOSE_CONCEIVE:
                return R.string.lg_pregnancy_title;
        }
        return -1;
    }
}
