/*
 * Saves a medicine's kit links and images by launching two independent coroutines in the caller's
 * scope, tying each kit and each image to the medicine id.
 */
package ru.cyvolor.homemedkit.models.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.MedicineKit

class MedicineSaveLauncher(
    private val model: MedicineViewModel,
    private val id: Long
) {

    suspend operator fun invoke(scope: CoroutineScope) : Job {
        scope.launch {
            model.kitDAO.pinKit(model.currentState.kits.map { MedicineKit(id, it.kitId) })
        }
        // Only this job is returned, so a caller joining it waits for the image update but not for
        // the kit pinning above; list position becomes each image's index.
        return scope.launch {
            model.dao.updateImages(model.currentState.images.mapIndexed { i, e -> Image(0, id, i, e) })
        }
    }
}
