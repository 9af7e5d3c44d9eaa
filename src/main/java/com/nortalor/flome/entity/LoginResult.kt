/*
 * Holds login response fields; Gson maps each snake_case JSON key onto its camelCase property
 * through @SerializedName.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

data class LoginResult(
  @SerializedName("app_uid") val appUid: Long,
  @SerializedName("username") val username: String,
  @SerializedName("nickname") val nickname: String,
  @SerializedName("access_token") val accessToken: String,
  @SerializedName("expires_in") val expiresIn: Long,
  @SerializedName("seedit_auth") val seeditAuth: String,
  @SerializedName("key") val key: String,
):JsonTag
