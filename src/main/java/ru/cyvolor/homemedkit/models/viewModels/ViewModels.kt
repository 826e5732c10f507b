/*
 * View models for the intake list and for one medicine's editable state. IntakesViewModel turns
 * its search state into a list flow. MedicineViewModel exposes state that the UI edits; save
 * writes that state to storage and delete clears the stored rows, each running as a job on
 * viewModelScope.
 */
package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.data.dao.AlarmDAO
import ru.cyvolor.homemedkit.data.dao.KitDAO
import ru.cyvolor.homemedkit.data.dao.MedicineDAO
import ru.cyvolor.homemedkit.models.states.IntakesState
import ru.cyvolor.homemedkit.models.states.MedicineState

class IntakesViewModel(val alarmDAO: AlarmDAO) : ViewModel() {
    /**
     * Read once at construction, so a model kept alive across New Year still uses the old year.
     */
    val currentYear = LocalDate.now().year

    val state = MutableStateFlow(IntakesState())

    /**
     * transformLatest cancels the work for the previous search as soon as a new state is emitted.
     */
    val schedules = state.transformLatest(SpecialFlatMapLatest(this)::invoke)
}

class MedicineViewModel(val dao: MedicineDAO, val kitDAO: KitDAO) : ViewModel() {
    val state = MutableStateFlow(MedicineState())

    val currentState get() = state.value

    fun setModifiable() = state.update { it.copy(default = false) }

    fun save() = viewModelScope.launch {
        // Waits for the launcher job started in this coroutine before setting default back to
        // true; save returns the outer job, so callers can wait for both steps.
        MedicineSaveLauncher(this@MedicineViewModel, currentState.id)(this).join()
        state.update { it.copy(default = true) }
    }

    /**
     * Removes the kit links and then the images for the current id, and leaves the state itself
     * unchanged.
     */
    fun delete() = viewModelScope.launch {
        kitDAO.deleteKits(currentState.id)
        dao.deleteImages(currentState.id)
    }
}
