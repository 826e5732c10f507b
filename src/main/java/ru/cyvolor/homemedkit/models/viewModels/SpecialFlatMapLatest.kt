/*
 * Turns the schedules flow for the current search into per-day intake groups and forwards every
 * emitted list to the caller's collector. Each DAO emission is regrouped from scratch, and the
 * grouping runs off the collector's dispatcher.
 */
package ru.cyvolor.homemedkit.models.viewModels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import ru.cyvolor.homemedkit.data.model.IntakeSchedule
import ru.cyvolor.homemedkit.data.model.Schedule
import ru.cyvolor.homemedkit.models.states.IntakesState
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.extensions.toIntakeSchedule

class SpecialFlatMapLatest(
    private val model: IntakesViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<IntakeSchedule>>,
        state: IntakesState
    ) {
        // emitAll suspends for as long as the DAO flow keeps emitting, and flowOn moves only the
        // upstream mapping onto Dispatchers.Default.
        collector.emitAll(model.alarmDAO.getFlow(state.search).map { schedules ->
            // Schedules are grouped by the epoch day of their trigger, days in ascending order
            fun getEpochDay(schedule: Schedule): Long =
                Formatter.getDateTime(schedule.trigger).toLocalDate().toEpochDay()
            // groupBy keeps first-seen key order, so sortedBy is what orders days, e.g. keys 19700
            // then 19699 become 19699, 19700.
            schedules.groupBy(::getEpochDay).entries
                .sortedBy { it.key }
                .map { it.toIntakeSchedule(model.currentYear) }
        }.flowOn(Dispatchers.Default))
    }
}
