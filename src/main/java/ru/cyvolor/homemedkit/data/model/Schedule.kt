/*
 * Holds an alarm row, and a day label paired with the alarms that fall on that day.
 */
package ru.cyvolor.homemedkit.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The alarm query sorts on trigger, and the tests store epoch milliseconds in it.
 */
@Entity(tableName = "alarms")
data class Schedule(
    @PrimaryKey(autoGenerate = true) val alarmId: Long,
    val productName: String,
    val trigger: Long,
)

data class IntakeSchedule(val date: String, val intakes: List<Schedule>)
