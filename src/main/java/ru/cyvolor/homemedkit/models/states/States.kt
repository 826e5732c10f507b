/*
 * Immutable UI state held in the view models' state flows and replaced through copy on every
 * change.
 */
package ru.cyvolor.homemedkit.models.states

import ru.cyvolor.homemedkit.data.dto.MedicineKit

data class IntakesState(val search: String = "")

/**
 * default starts true, setModifiable clears it, and a finished save sets it again.
 */
data class MedicineState(
    val id: Long = 0,
    val kits: List<MedicineKit> = emptyList(),
    val images: List<String> = emptyList(),
    val default: Boolean = true,
)
