/*
 * Builds the Room database and both view models by hand, then shows a screen whose top bar drives
 * the medicine model and whose body lists intake days from the intakes model. The medicine model's
 * state flow is read back to set isDefault on the top bar, and the intakes flow is collected into
 * the list. Saving goes through onSave, which waits for the save job before telling the user
 * through the shared snackbar host state.
 */
package ru.cyvolor.homemedkit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.models.viewModels.IntakesViewModel
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel
import ru.cyvolor.homemedkit.ui.elements.CustomSnackbar
import ru.cyvolor.homemedkit.ui.elements.TopBarActions
import ru.cyvolor.homemedkit.ui.screens.MedicineScreenComposableSingletons.snackbarLambda

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the on-device file medicines.db, which Room opens lazily on the first DAO query
        // rather than here.
        val database = Room.databaseBuilder(this, MedicineDatabase::class.java, "medicines.db").build()
        val medicineModel = MedicineViewModel(database.medicineDAO(), database.kitDAO())
        val intakesModel = IntakesViewModel(database.alarmDAO())
        val hostState = SnackbarHostState()
        val colors = lightColorScheme()
        // Defined outside setContent, so recomposition reuses one lambda; the coroutine it
        // launches is tied to the activity lifecycle.
        val onSave: () -> Unit = {
            lifecycleScope.launch {
                // join makes the snackbar appear only after the whole save job has finished,
                // including its reset of default to true.
                medicineModel.save().join()
                val saved = getString(R.string.text_saved)
                hostState.showSnackbar(CustomSnackbar(saved, colors.primaryContainer, colors.onPrimaryContainer))
            }
        }
        setContent {
            MaterialTheme(colorScheme = colors) {
                val state by medicineModel.state.collectAsState()
                // schedules is a plain Flow with no current value, so an empty list is shown until
                // the first query result arrives.
                val schedules by intakesModel.schedules.collectAsState(emptyList())
                Scaffold(
                    topBar = {
                        TopAppBar(title = {}, actions = {
                            TopBarActions(
                                isDefault = state.default,
                                setModifiable = medicineModel::setModifiable,
                                onSave = onSave,
                                onShowDialog = medicineModel::delete,
                            )
                        })
                    },
                    snackbarHost = { SnackbarHost(hostState = hostState, snackbar = snackbarLambda) },
                ) { padding ->
                    LazyColumn(contentPadding = padding) {
                        // Each day shows its date and the product names joined with commas, for
                        // example "2 January: A, I".
                        items(schedules) { day -> Text(text = day.date + ": " + day.intakes.joinToString { it.productName }) }
                    }
                }
            }
        }
    }
}
