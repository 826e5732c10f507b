/*
 * Robolectric tests that drive the activity's Compose UI and check the view models against an
 * in-memory database. The UI tests click nodes through the shared buttons collection and by text.
 * The data tests write rows, run view model jobs to completion, and compare the rows or emitted
 * groups with expected strings.
 */
package ru.cyvolor.homemedkit

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.*
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.room.Room
import java.time.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.data.dto.MedicineKit
import ru.cyvolor.homemedkit.models.states.*
import ru.cyvolor.homemedkit.models.viewModels.*
import ru.cyvolor.homemedkit.ui.elements.TopBarActions
import ru.cyvolor.homemedkit.ui.screens.MedicineScreenComposableSingletons as S

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The collection is queried again on every use, so it can be declared before anything is
     * composed, and its indices follow the current screen.
     */
    private val buttons = rule.onAllNodes(hasClickAction())
    /**
     * Lazy because rule.activity is only available once the rule is running; this in-memory
     * database is separate from the medicines.db file.
     */
    private val db by lazy { Room.inMemoryDatabaseBuilder(rule.activity, MedicineDatabase::class.java).build() }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test fun start() {
        buttons[0].performClick()
        buttons.assertCountEquals(3)
        click("Edit")
        buttons[0].performClick()
        // The save runs asynchronously, so the test waits up to five seconds for the Saved
        // snackbar before it continues.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Saved").fetchSemanticsNodes().any() }
        buttons[0].performClick()
        click("Edit")
    }

    @Test fun topBarAndSharedLambdas() {
        var calls = ""
        rule.activity.setContent {
            Column {
                // Each callback appends a letter, so the final assertion checks both which
                // callbacks ran and in what order.
                Row { TopBarActions(true, { calls += "E" }, {}, { calls += "X" }, { calls += "R" }, { calls += "D" }, { calls += "N" }) }
                S.productNameLabel(object : TextFieldLabelScope { override val labelMinimizedProgress = 0f })
                Row { S.saveText(this); S.exitText(this); S.stayText(this) }
                listOf(S.updateText, S.imagesText, S.setImageText, S.notSavedText, S.refreshIcon, S.deleteIcon,
                    S.menuIcon, S.arrowBackIcon, S.flashIcon).forEach { it() }
            }
        }
        listOf("Product name", "Save", "Exit", "Stay", "Update", "Images", "Set image", "The medicine is not saved")
            .forEach { rule.onNodeWithText(it).assertExists() }
        buttons[0].performClick()
        for (item in listOf("Duplicate", "Download photos", "Delete", "Edit")) {
            buttons[1].performClick()
            click(item)
        }
        buttons[1].performClick()
        rule.onNodeWithText("Edit").assertDoesNotExist()
        assertEquals("NDRXE", calls)
    }

    @Test fun intakesGroupedPerDay() {
        val year = LocalDate.now().year
        // Epoch milliseconds of local midnight on the given January day; for example, at(year, 2)
        // + 9 is nine milliseconds past midnight on 2 January.
        fun at(y: Int, day: Int) = LocalDate.of(y, 1, day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO alarms (productName, trigger) VALUES ('A', ?), ('I', ?), ('A', ?), ('A', ?)",
            arrayOf(at(year, 3), at(year, 2) + 9, at(year, 2), at(year - 1, 5)),
        )
        val model = IntakesViewModel(db.alarmDAO())
        fun groups() = runBlocking { model.schedules.first() }.joinToString { it.date + it.intakes.map { s -> s.productName } }
        assertEquals("5 January ${year - 1}[A], 2 January[A, I], 3 January[A]", groups())
        model.state.value = IntakesState("I")
        assertEquals("2 January[I]", groups())
        model.state.value = IntakesState("none")
        assertEquals("", groups())
    }

    @Test fun saveReplacesImagesAndDeleteRemovesAll() {
        val model = MedicineViewModel(db.medicineDAO(), db.kitDAO())
        fun Job.rows(): List<String> {
            // viewModelScope runs on the main dispatcher, which Robolectric advances only when the
            // main looper is idled, so this loop drives the job to completion.
            while (!isCompleted) org.robolectric.shadows.ShadowLooper.idleMainLooper()
            // Each row joins the ids with the position and image text, so kit 1 of medicine 7
            // reads "71" and image d at position 0 reads "70d".
            val sql = "SELECT medicineId || kitId FROM medicines_kits UNION ALL SELECT medicineId || position || image FROM images"
            return db.openHelper.readableDatabase.query(sql).use { List(it.count) { _ -> it.moveToNext(); it.getString(0) } }
        }
        // The kits carry medicineId 0, yet the expected rows show them stored under the state's
        // id, 7.
        model.state.value = MedicineState(7, listOf(MedicineKit(0, 1), MedicineKit(0, 2)), listOf("a", "b", "c"))
        model.save().rows()
        model.state.value = model.currentState.copy(images = listOf("d", "e"))
        // After the second save only d and e remain, at positions 0 and 1, so a, b and c were
        // replaced rather than added to.
        assertEquals(listOf("71", "72", "70d", "71e"), model.save().rows())
        assertEquals(emptyList<String>(), model.delete().rows())
    }
}
