/*
 * Holds a pregnancy's single start value as an Int.
 */
package com.nortalor.flome.entity

data class Pregnancy(val start: Int)
