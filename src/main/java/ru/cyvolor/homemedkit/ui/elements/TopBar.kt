/*
 * Builds the action area of a top bar, which switches between two modes on one flag. In view mode
 * it shows an optional navigate button, an overflow button and a grouped dropdown menu whose open
 * state is held in remembered local state. In edit mode it shows a single save button. Menu
 * entries go through a private helper that draws a text-and-icon item with a given shape, and most
 * caller callbacks are wrapped so the menu also closes after the action runs.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenuGroup
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.DropdownMenuPopup
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import ru.cyvolor.homemedkit.R

/**
 * When isDefault is true the view-mode controls are shown, otherwise only save. Each optional
 * callback left null removes its button or menu entry.
 */
@Composable
fun TopBarActions(
    isDefault: Boolean,
    setModifiable: () -> Unit,
    onSave: () -> Unit,
    onShowDialog: () -> Unit,
    onReloadImages: (() -> Unit)? = null,
    onDuplicate: (() -> Unit)? = null,
    onNavigate: (() -> Unit)? = null,
) {
    if (isDefault) {
        // This is remembered inside the isDefault branch, so it is dropped when the branch leaves
        // composition. Going to edit mode and back therefore starts with the menu closed.
        var menuExpanded by remember { mutableStateOf(false) }
        if (onNavigate != null) {
            FilledIconButton(
                onClick = onNavigate,
                shapes = IconButtonDefaults.shapes(),
                content = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.vector_keyboard_arrow_down),
                        contentDescription = null,
                    )
                },
            )
        }
        // The click toggles the menu instead of only opening it, so a second tap on the overflow
        // button closes it again.
        IconButton(
            onClick = remember { { menuExpanded = !menuExpanded } },
            content = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.vector_more_vert),
                    contentDescription = null,
                )
            },
        )
        // This is remembered with no keys because it only writes the local state, so the popup
        // keeps receiving the same lambda.
        val onDismiss = remember { { menuExpanded = false } }
        DropdownMenuPopup(
            expanded = menuExpanded,
            onDismissRequest = onDismiss,
        ) {
            // Each item's shape below must match its position in this group: leading for the first
            // item, middle for inner items and trailing for the last.
            DropdownMenuGroup(shapes = MenuDefaults.groupShape(0, 1)) {
                if (onDuplicate != null) {
                    // The wrapper is keyed on the callback, so a new lambda from the caller
                    // replaces the cached one. It runs the action and then closes the menu.
                    val onDuplicateClick = remember(onDuplicate) {
                        {
                            onDuplicate()
                            menuExpanded = false
                        }
                    }
                    LocalDropDownItem(
                        text = R.string.text_to_duplicate,
                        icon = R.drawable.vector_duplicate,
                        shape = MenuDefaults.leadingItemShape,
                        onClick = onDuplicateClick,
                    )
                }
                // Edit becomes the first entry when duplicate is absent, so it takes the leading
                // shape then. Its click is setModifiable as is, so this entry does not reset
                // menuExpanded itself.
                LocalDropDownItem(
                    text = R.string.text_edit,
                    icon = R.drawable.vector_edit,
                    shape =
                        if (onDuplicate == null) {
                            MenuDefaults.leadingItemShape
                        } else {
                            MenuDefaults.middleItemShape
                        },
                    onClick = setModifiable,
                )
                // Reload always sits between edit and delete, so it always uses the middle shape.
                if (onReloadImages != null) {
                    val onReloadImagesClick = remember(onReloadImages) {
                        {
                            onReloadImages()
                            menuExpanded = false
                        }
                    }
                    LocalDropDownItem(
                        text = R.string.text_download_photos,
                        icon = R.drawable.vector_download,
                        shape = MenuDefaults.middleItemShape,
                        onClick = onReloadImagesClick,
                    )
                }
                // Delete is always present and always last. It only asks the caller to show the
                // confirmation dialog and then closes the menu.
                val onDeleteClick = remember(onShowDialog) {
                    {
                        onShowDialog()
                        menuExpanded = false
                    }
                }
                LocalDropDownItem(
                    text = R.string.text_delete,
                    icon = R.drawable.vector_delete,
                    shape = MenuDefaults.trailingItemShape,
                    onClick = onDeleteClick,
                )
            }
        }
    } else {
        // In edit mode only the save button is shown, and no menu state is kept.
        OutlinedIconButton(
            onClick = onSave,
            content = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.vector_check),
                    contentDescription = null,
                )
            },
        )
    }
}

/**
 * The helper takes resource ids for the label and the icon. The label's width is clamped between
 * 112 and 280 dp.
 */
@Composable
private fun LocalDropDownItem(
    text: Int,
    icon: Int,
    shape: Shape,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(text),
                modifier = Modifier.widthIn(112.dp, 280.dp),
            )
        },
        onClick = onClick,
        leadingIcon = { VectorIcon(icon) },
        shape = shape,
    )
}
