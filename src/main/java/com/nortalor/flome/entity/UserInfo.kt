/*
 * Holds a user's account data and cycle settings, and Gson's SerializedName maps each property to
 * its snake_case JSON key. When the constructor is called without the last seven values, it uses 5
 * bleeding days, 28 cycle days and 14 luteal days, with zero for the other four.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("app_uid")
    val appUid: Long,
    @SerializedName("email")
    val email: String,
    @SerializedName("purpose")
    val purpose: Int = 0,
    @SerializedName("birth_year")
    val birthYear: Int = 0,
    @SerializedName("blood_days")
    val bloodDays: Int = 5,
    @SerializedName("cycle_days")
    val cycleDays: Int = 28,
    @SerializedName("luteal_days")
    val lutealDays: Int = 14,
    @SerializedName("register_time")
    val registerTime: Long = 0L,
    @SerializedName("last_sync_time")
    val lastSyncTime: Long = 0L
) : JsonTag
