/*
 * Renders a 300dp-wide, full-height white card that holds a divider and the project list. It reads
 * the projects from a State, keeps only entries whose isDefault is 0, and passes them to
 * ProjectList. Along with the list it passes the shared filter selection and two actions:
 * ShowEditProjectAction, built from the list and editProjectShow, and OpenProjectEditor, bound to
 * the main activity.
 */
package com.zxy.vtodo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.ui.main.ProjectList

class ProjectListCard(private val projectList: State<List<Project>>,
                      private val editProjectShow: MutableState<Boolean>,
                      private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Card(
            Modifier
                .width(300.dp)
                .fillMaxHeight(),
            RoundedCornerShape(8.dp),

            colors = CardDefaults.cardColors(
                containerColor = AppColors.defaultWhite
            ),
        ) {
            // statusBarsPadding keeps the column's content below the status bar while the card
            // itself runs the full height.
            Column(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(Modifier.padding(top = 2.dp), color = AppColors.mist)
                // projectList.value is read during composition, so a new list value recomposes the
                // card and filters it again. remember is keyed on the two state objects, so the
                // action is rebuilt only when those objects are replaced, not when their values
                // change.
                ProjectList(
                    Modifier.padding(top = 10.dp),
                    ProjectFilterSelected.instance,
                    projectList.value.filter { project -> project.isDefault == 0 },
                    remember(projectList, editProjectShow) { ShowEditProjectAction(projectList, editProjectShow) },
                    OpenProjectEditor(activity)
                )
            }
        }
    }
}
