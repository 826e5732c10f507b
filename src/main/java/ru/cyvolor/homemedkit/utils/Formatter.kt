/*
 * Converts epoch milliseconds to a date-time in the device's default time zone, so 0 is midnight
 * on 1 January 1970 only on a UTC device.
 */
package ru.cyvolor.homemedkit.utils

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

object Formatter {
    fun getDateTime(millis: Long): ZonedDateTime =
        Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault())
}
