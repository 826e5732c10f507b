/*
 * Holds fixed composable lambdas for the medicine screen: labels read from string resources,
 * vector icons, empty placeholders and a snackbar renderer. Each one is a val on a single object,
 * so every caller gets the same lambda instance. The receiver type of each lambda decides which
 * Material 3 slot it can fill. None of them shares state, and no call order is needed.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.CustomSnackbar
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

/**
 * Composable lambdas shared by the medicine screen.
 */
object MedicineScreenComposableSingletons {
    /**
     * Draws nothing, for slots that require a composable but should stay empty.
     */
    val emptyBlock215: @Composable (() -> Unit) = {}

    val emptyBlock216: @Composable (() -> Unit) = {}

    /**
     * Expects every snackbar shown through it to carry CustomSnackbar visuals, or the cast throws
     * ClassCastException. The colors come from those visuals instead of the theme.
     */
    val snackbarLambda: @Composable ((SnackbarData) -> Unit) = { data: SnackbarData ->
        val customVisuals: CustomSnackbar = data.visuals as CustomSnackbar
        Snackbar(
            snackbarData = data,
            containerColor = customVisuals.containerColor,
            contentColor = customVisuals.contentColor,
        )
    }

    val updateText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.text_update))
    }

    val refreshIcon: @Composable (() -> Unit) = {
        VectorIcon(id = R.drawable.vector_refresh)
    }

    /**
     * The TextFieldLabelScope receiver lets this be passed directly as a text field label.
     */
    val productNameLabel: @Composable (TextFieldLabelScope.() -> Unit) = {
        Text(text = stringResource(R.string.text_medicine_product_name))
    }

    /**
     * The RowScope receiver matches the content slot of buttons, so the text sits inside the
     * button's row.
     */
    val saveText: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.text_save))
    }

    val imagesText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.text_images))
    }

    val deleteIcon: @Composable (() -> Unit) = {
        VectorIcon(id = R.drawable.vector_delete)
    }

    val menuIcon: @Composable (() -> Unit) = {
        VectorIcon(id = R.drawable.vector_menu)
    }

    val emptyBlock996: @Composable (() -> Unit) = {}

    val emptyBlock997: @Composable (() -> Unit) = {}

    val setImageText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.text_set_image))
    }

    /**
     * Drawn in fixed white whatever the theme, with an empty Modifier.
     */
    val arrowBackIcon: @Composable (() -> Unit) = {
        VectorIcon(
            id = R.drawable.vector_arrow_back,
            modifier = Modifier,
            color = Color.White,
        )
    }

    val flashIcon: @Composable (() -> Unit) = {
        VectorIcon(
            id = R.drawable.vector_flash,
            modifier = Modifier,
            color = Color.White,
        )
    }

    val exitText: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.text_exit))
    }

    val stayText: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.text_stay))
    }

    /**
     * Uses the theme's bodyLarge style instead of the default text style.
     */
    val notSavedText: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.text_not_saved_medicine),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
