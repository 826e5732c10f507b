/*
 * Room data access for the three tables: a live, name-filtered alarm query, plus suspend writes
 * for kit links and for images, where a medicine's images are replaced as a whole set inside one
 * transaction.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.MedicineKit
import ru.cyvolor.homemedkit.data.model.Schedule

@Dao
interface AlarmDAO {
    /**
     * Matches the search text anywhere in productName, so an empty search returns every alarm;
     * results are sorted by trigger, and the flow emits again whenever the alarms table changes.
     */
    @Query("SELECT * FROM alarms WHERE productName LIKE '%' || :search || '%' ORDER BY trigger")
    fun getFlow(search: String): Flow<List<Schedule>>
}

@Dao
interface KitDAO {
    /**
     * A link whose medicineId and kitId pair already exists is skipped instead of failing the
     * batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun pinKit(kits: List<MedicineKit>)

    @Query("DELETE FROM medicines_kits WHERE medicineId = :medicineId")
    suspend fun deleteKits(medicineId: Long)
}

@Dao
interface MedicineDAO {
    @Query("DELETE FROM images WHERE medicineId = :medicineId")
    suspend fun deleteImages(medicineId: Long)

    @Insert
    suspend fun insertImages(images: List<Image>)

    /**
     * The delete and the insert run in one transaction, so a failed insert keeps the old images;
     * only the first image's medicineId selects what is deleted, and an empty list changes
     * nothing.
     */
    @Transaction
    suspend fun updateImages(images: List<Image>) {
        images.firstOrNull()?.let { deleteImages(it.medicineId) }
        insertImages(images)
    }
}
