/*
 * Draws the body of a modal bottom sheet as an eight-column grid of icons, one per entry in
 * colorList, each tinted with that entry's Int color. The highlighted cell is found by matching
 * selectColor's Int against the list. That index is kept in remembered state, which every cell
 * reads and also hands to its click handler. Clicks go to ColorItemClickAction along with the
 * coroutine scope, the selection state and the sheet state, so this class only renders the grid
 * and wires state to it.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import kotlinx.coroutines.CoroutineScope

// Bottom sheet content: a grid of colors the project color can be picked from.
class ColorSheetContent(
    private val colorList : State<List<Pair<Int, String>>>,
    private val scope: CoroutineScope,
    private val selectColor: MutableState<Pair<Int, String>>,
    private val sheetState : ModalBottomSheetState
) : @Composable (ColumnScope) -> Unit {
    /**
     * Implementing the composable function type lets an instance be passed directly wherever
     * ColumnScope content is expected.
     */
    @Composable
    override fun invoke(sheetScope: ColumnScope) {
        // Only the top corners are rounded, so the card's bottom edge stays square against the
        // bottom of the screen.
        Card(
            shape = RoundedCornerShape(topEnd = 8.dp, topStart = 8.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppColors.defaultWhite
            )
        ) {
            // Keyed on both the list and the selected pair, so the index is recomputed whenever
            // either changes. It is -1 when no entry shares the selected Int, and then no cell
            // shows as selected. For example, a list with colors A, B and C and a selection whose
            // first value is B gives 1.
            val selectIndex = remember(colorList.value, selectColor.value) {
                mutableStateOf (colorList.value.indexOfFirst { it.first == selectColor.value.first })
            }
            // With eight fixed columns, 20 colors fill two rows and put four in a third.
            LazyVerticalGrid(
                columns = GridCells.Fixed(8),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalArrangement = Arrangement.Center
            ) {
                // One grid item per list entry; the same index both reads the entry and is
                // compared against selectIndex.
                items (colorList.value.toList().size) { index->
                    val colorItem = colorList.value.toList().get(index)
                    // The 48dp minimum keeps a usable touch target, and indication = null means no
                    // ripple is drawn on press.
                    Box(modifier = Modifier
                        .defaultMinSize(minWidth = 48.dp, minHeight = 48.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick =
                                ColorItemClickAction(
                                    colorItem,
                                    index,
                                    scope,
                                    selectColor,
                                    selectIndex,
                                    sheetState
                                )
                        ), contentAlignment = Alignment.TopStart) {
                        Column(
                            modifier =
                                Modifier
                                    .align(
                                        Alignment.Center
                                    ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The selected drawable is used only when selectIndex equals this
                            // cell's index; Color(Int) reads the entry's first value as a packed
                            // ARGB color.
                            Icon(
                                painter = painterResource(
                                    id = if (
                                        selectIndex.value == index
                                    ) R.drawable.ic_select_color_selected else R.drawable.ic_select_color_normal
                                ),
                                contentDescription = "",
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(
                                        top = 4.dp,
                                        bottom = 4.dp
                                    )
                                    .align(Alignment.CenterHorizontally),
                                tint = Color(colorItem.first)
                            )
                        }
                    }

                }
            }
        }
    }
}
