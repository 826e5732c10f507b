/*
 * Room tables that link medicines to kits and store a medicine's images in order.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The composite key makes each medicine-kit pair unique.
 */
@Entity(tableName = "medicines_kits", primaryKeys = ["medicineId", "kitId"])
data class MedicineKit(val medicineId: Long, val kitId: Long)

/**
 * An id of 0 lets Room generate the key, and position orders the images within one medicine.
 */
@Entity(tableName = "images")
data class Image(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val medicineId: Long,
    val position: Int,
    val image: String,
)
