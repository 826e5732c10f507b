/*
 * Turns one day's group of alarms, keyed by epoch day, into a labelled IntakeSchedule.
 */
package ru.cyvolor.homemedkit.utils.extensions

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ru.cyvolor.homemedkit.data.model.IntakeSchedule
import ru.cyvolor.homemedkit.data.model.Schedule

fun Map.Entry<Long, List<Schedule>>.toIntakeSchedule(currentYear: Int): IntakeSchedule {
    val day = LocalDate.ofEpochDay(key)
    // The year is shown only for other years: key 0 gives "1 January 1970", or "1 January" when
    // the current year is 1970; month names follow the default locale.
    val pattern = if (day.year == currentYear) "d MMMM" else "d MMMM yyyy"
    return IntakeSchedule(day.format(DateTimeFormatter.ofPattern(pattern)), value)
}
