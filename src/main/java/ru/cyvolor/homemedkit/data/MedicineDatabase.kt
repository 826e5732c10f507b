/*
 * Declares the Room database over three tables (alarms, medicine-kit links and images) and hands
 * out the DAOs the view models use; it is version 1 with no exported schema, so no migrations
 * exist.
 */
package ru.cyvolor.homemedkit.data

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.cyvolor.homemedkit.data.dao.AlarmDAO
import ru.cyvolor.homemedkit.data.dao.KitDAO
import ru.cyvolor.homemedkit.data.dao.MedicineDAO
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.MedicineKit
import ru.cyvolor.homemedkit.data.model.Schedule

@Database(entities = [Schedule::class, MedicineKit::class, Image::class], version = 1, exportSchema = false)
abstract class MedicineDatabase : RoomDatabase() {
    abstract fun alarmDAO(): AlarmDAO

    abstract fun kitDAO(): KitDAO

    abstract fun medicineDAO(): MedicineDAO
}
