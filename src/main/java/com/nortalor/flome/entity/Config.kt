/*
 * Wraps a single ip string in a JsonTag data class.
 */
package com.nortalor.flome.entity

data class Config(
  val ip: String,
):JsonTag
