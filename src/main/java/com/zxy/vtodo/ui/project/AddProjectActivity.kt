/*
 * Hosts a Compose screen for creating or editing a project. The start helper writes an optional id
 * extra. onCreate reads it back with -1 as the missing value, gives the view model that id or
 * null, and composes AddProjectScreen with the project it observes from projectLiveData. The
 * screen keeps the name text and the chosen colour in local state, which a launched effect seeds
 * once a project arrives. It hands that state to the save action in the top bar, lets a bottom
 * sheet offer colour options from the view model, and for a stored project offers a delete dialog
 * that removes it and finishes the activity.
 */
package com.zxy.vtodo.ui.project

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.sharp.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Project


import util.StatusBarUtils

class AddProjectActivity : ComponentActivity() {

    /**
     * ViewModelLazy builds the view model only on first access, which happens in onCreate. The
     * store, factory and extras come from the three provider objects, each given this activity.
     */
    internal val viewModel: AddProjectViewModel by ViewModelLazy(
        AddProjectViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        ViewModelExtrasProvider(null, this)
    )
    /**
     * After onCreate this is never null, because getIntExtra always returns an Int, with -1
     * meaning add mode. Only this class can assign it.
     */
    var projectId: Int? = null
        private set

    companion object {
        private const val EXTRA_ID: String = "extra_id"

        /**
         * With a null id no extra is written, so onCreate falls back to -1 and the screen opens in
         * add mode. For example, start(this, 7) gives projectId 7 and the edit title.
         */
        fun start(activity: Activity, id: Int? = null) {
            activity.startActivity(Intent(activity, AddProjectActivity::class.java).apply {
                id?.let {
                    putExtra(EXTRA_ID, it)
                }
            })
        }
    }

    /**
     * The caller computes the title beforehand. When project is null, no initial values are loaded
     * and no delete button is shown. saveClick is passed on unchanged to the save action in the
     * top bar.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    fun AddProjectScreen(
        title: String,
        project: Project?,
        saveClick: (Project) -> Unit,
    ) {
        Box(
            modifier = Modifier
                .background(AppColors.defaultWhite)
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // The name starts empty with the cursor at 0. This state belongs to this composition
            // only.
            val projectTextValue = remember {
                mutableStateOf(TextFieldValue("", TextRange(0)))
            }
            val projectColorOption = remember {
                // This is the colour option used before any project or sheet choice. Its first
                // element is an ARGB int that Color(...) reads for the icon tint below.
                mutableStateOf(Pair(0xFF6CBE5F.toInt(), "深绿"))
            }
            // The list starts empty until the LiveData emits, so the sheet can compose before the
            // options load.
            val list = viewModel.colorOptionsLiveData.observeAsState(arrayListOf())
            val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            // This scope is tied to the composition and is handed to actions that launch
            // coroutines; the show and hide functions of the sheet state are suspend functions.
            val scope = rememberCoroutineScope()

            project?.let {
                // The effect is keyed on project, so it launches once a non-null project arrives
                // and launches again if a different project is emitted. While project is null,
                // nothing launches and the defaults stay.
                LaunchedEffect(project, ProjectInitEffect(it, projectColorOption, projectTextValue))
            }
            // The delete button raises this flag. Dismissing the dialog or completing a deletion
            // clears it.
            val deleteProjectShow = remember {
                mutableStateOf(false)
            }
            Column(
                modifier = Modifier
                    .background(AppColors.defaultWhite)
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                // Title and action lambdas pass their receiver scope as this to the returned
                // content functions. The save action gets the text and colour state holders rather
                // than their values, so it can read the current ones when clicked.
                TopAppBar(
                    title = { ProjectTitleComposable(title)() },
                    modifier = Modifier,
                    navigationIcon = {
                        IconButton(onClick = FinishActivityAction(this@AddProjectActivity)) {
                            Icon(
                                imageVector = Icons.Sharp.Close,
                                contentDescription = "",
                                tint = AppColors.black
                            )
                        }
                    },
                    actions = { SaveIconButtonContent(
                        saveClick,
                        project,
                        this@AddProjectActivity,
                        projectTextValue,
                        projectColorOption
                    )(this) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.defaultWhite)
                )
                val focusRequester = remember { FocusRequester() }
                val keyboardController = LocalSoftwareKeyboardController.current
                OutlinedTextField(
                    value = projectTextValue.value,
                    onValueChange = remember(projectTextValue) {
                        // The handler is remembered per state holder, so recomposition keeps one
                        // instance instead of creating a new one each time.
                        NameChangeHandler(projectTextValue)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .padding(start = 16.dp, end = 16.dp),
                    label = {},
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        containerColor = AppColors.defaultWhite,
                        unfocusedBorderColor = AppColors.smoke,
                        focusedBorderColor = AppColors.colorPrimary,
                        unfocusedLabelColor = AppColors.smoke,
                        focusedLabelColor = AppColors.colorPrimary,
                        cursorColor = AppColors.colorPrimary,
                        selectionColors = TextSelectionColors(
                            handleColor = AppColors.colorPrimary,
                            backgroundColor = AppColors.selectionBackground
                        )
                    )
                )
                // Keyed on Unit, this effect requests focus only on the first composition. Effects
                // run after the composition is applied, so the focusRequester modifier above is
                // already attached.
                LaunchedEffect(Unit, remember(focusRequester) {
                    RequestFocusEffect(focusRequester)
                })

                // The whole 48dp row is the click target for the colour sheet. The keyboard
                // controller is passed in next to the sheet state.
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .height(48.dp)
                        .customClickable(
                            OpenBottomSheetAction(
                                scope,
                                keyboardController,
                                this@AddProjectActivity,
                                modalBottomSheetState
                            )
                        ),
                ) {
                    // The tint follows the chosen option, so picking a new colour recolours this
                    // icon on the next recomposition.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_select_color_normal),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 16.dp)
                            .size(20.dp),
                        tint = Color(projectColorOption.value.first)
                    )
                    Column(
                        Modifier
                            .padding(start = 24.dp)
                            .align(Alignment.CenterVertically),
                    ) {
                        Text(
                            text = stringResource(id = R.string.text_color),
                            color = AppColors.steel,
                            fontSize = AppTypography.bodyFontSize
                        )
                    }
                }

                // Delete is only offered for an already stored project
                project?.id?.let {
                    // The click only raises the flag. The dialog itself is composed at the end of
                    // the Box.
                    IconButton(
                        onClick = remember(deleteProjectShow) { ShowDeleteDialogAction(deleteProjectShow) },
                        Modifier.padding(start = 2.dp, top = 0.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = "",
                            tint = AppColors.disabledColor
                        )
                    }
                }
            }

            // This layout is declared after the Column inside the Box, so the sheet draws above
            // the form. Its own content slot is empty because the form lives in the Column. The
            // sheet content receives the colour state holder and the sheet state.
            ModalBottomSheetLayout(
                sheetContent = {
                    ColorSheetContent(
                        list,
                        scope,
                        projectColorOption,
                        modalBottomSheetState
                    )(this)
                },
                sheetState = modalBottomSheetState,
                sheetBackgroundColor = Color.Transparent
            ) {

            }
            // The dialog needs both the flag and a project. On confirm, the view model deletes the
            // project, the flag is cleared and the activity finishes, so no edit screen stays open
            // for a removed project.
            if (deleteProjectShow.value && project != null) {
                DeleteProjectDialog(project, remember(deleteProjectShow) { HideDeleteDialogAction(deleteProjectShow) }) {
                    viewModel.deleteProject(it)
                    deleteProjectShow.value = false
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar styling is applied before any content is set.
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightMode(this, true)
        // A missing extra becomes -1.
        projectId = intent.getIntExtra(EXTRA_ID, -1)
        // The -1 value is mapped to null, so the view model receives only real ids.
        viewModel.setProjectId(projectId.takeIf { it != -1 })

        setContent {
            // The initial value is null, so the screen first composes without a project and
            // composes again when the LiveData emits.
            val project: Project? by viewModel.projectLiveData.observeAsState(null)
            // The title depends only on the id extra, not on whether a project has loaded yet.
            AddProjectScreen(
                if (projectId != -1) getString(R.string.edit_project) else getString(R.string.add_project),
                project
            ) {
                // Saving goes through the view model. Unlike the delete path, this lambda does not
                // finish the activity itself.
                viewModel.saveProject(it)
            }
        }
    }

}
