/*
 * Adds a Long pk, which the sync helper uses to match local and server records.
 */
package com.nortalor.flome.db.base

interface BSyncData : ISyncData {
    var pk: Long
}
