/*
 * Small UI pieces: a tinted icon drawn from a vector resource, and snackbar visuals that carry
 * their own colors.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

@Composable
fun VectorIcon(id: Int, modifier: Modifier = Modifier, color: Color = LocalContentColor.current) {
    // contentDescription is null, so accessibility services treat the icon as decorative; the tint
    // defaults to the surrounding content color.
    Icon(imageVector = ImageVector.vectorResource(id), contentDescription = null, modifier = modifier, tint = color)
}

/**
 * The two colors are not part of SnackbarVisuals, so only a renderer that checks for this class
 * can apply them; the snackbar has no action or dismiss button and shows briefly.
 */
class CustomSnackbar(
    override val message: String,
    val containerColor: Color,
    val contentColor: Color,
) : SnackbarVisuals {
    override val actionLabel = null
    override val withDismissAction = false
    override val duration = SnackbarDuration.Short
}
