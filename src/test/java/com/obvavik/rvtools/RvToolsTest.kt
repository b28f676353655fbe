/*
 * Robolectric tests for the item dividers and the load-more view binding. offsets lays out a real
 * RecyclerView and collects one decoration's offsets for each child. The divider tests expect the
 * offset only at the bottom in vertical lists and only at the right in horizontal ones, and
 * doubled at xhdpi. The binding test inflates the layout, then binds a frame that lacks one
 * required id.
 */
package com.obvavik.rvtools

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvavik.rvtools.databinding.ViewLoadMoreBinding
import com.obvavik.rvtools.item_decoration.HorizontalItemDivider
import com.obvavik.rvtools.item_decoration.VerticalItemDivider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class RvToolsTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    // The decorations read the child's view holder (adapter position), so the children come from a real layout pass.
    private fun offsets(divider: RecyclerView.ItemDecoration, orientation: Int): List<Rect> {
        val rv = RecyclerView(ctx)
        rv.layoutManager = LinearLayoutManager(ctx, orientation, false)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(ctx).apply { layoutParams = RecyclerView.LayoutParams(40, 40) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        // Both axes are measured as exactly 300 px. Three 40 px items fit, so all three become
        // children, which the next assertion checks.
        val spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY)
        rv.measure(spec, spec)
        rv.layout(0, 0, 300, 300)
        assertEquals(3, rv.childCount)
        // Each child gets a fresh Rect and a fresh default RecyclerView.State.
        return (0 until rv.childCount).map { i ->
            Rect().also { divider.getItemOffsets(it, rv.getChildAt(i), rv, RecyclerView.State()) }
        }
    }

    @Test
    fun dividersOffsetEveryItemBySize() {
        // With the first argument false, the size 5 comes out unchanged as each item's bottom
        // offset in a vertical list.
        assertEquals(List(3) { Rect(0, 0, 0, 5) },
            offsets(VerticalItemDivider(false, 5, 0), RecyclerView.VERTICAL))
        // In a horizontal list the same size goes to the right edge instead.
        assertEquals(List(3) { Rect(0, 0, 5, 0) },
            offsets(HorizontalItemDivider(false, 5, 0), RecyclerView.HORIZONTAL))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun densityOptionScalesSizeOnce() {
        // xhdpi is checked to mean density 2 first, so a wrong qualifier fails here and not in the
        // offsets. Then 5 × 2 = 10 is expected, not 20, so the size is scaled only once.
        assertEquals(2f, ctx.resources.displayMetrics.density, 0f)
        assertEquals(List(3) { Rect(0, 0, 0, 10) },
            offsets(VerticalItemDivider(true, 5, 0), RecyclerView.VERTICAL))
        assertEquals(List(3) { Rect(0, 0, 10, 0) },
            offsets(HorizontalItemDivider(true, 5, 0), RecyclerView.HORIZONTAL))
    }

    @Test
    fun loadMoreBindingFindsFramesAndNamesMissingOne() {
        val binding = ViewLoadMoreBinding.inflate(LayoutInflater.from(ctx))
        assertEquals(R.id.fl_end, binding.flEnd.id)
        assertEquals(R.id.fl_error, binding.flError.id)
        assertEquals(R.id.fl_loading, binding.flLoading.id)

        // This container holds fl_end and fl_loading but no fl_error, so bind must fail on
        // fl_error.
        val incomplete = FrameLayout(ctx).apply {
            addView(FrameLayout(ctx).apply { id = R.id.fl_end })
            addView(FrameLayout(ctx).apply { id = R.id.fl_loading })
        }
        val e = assertThrows(NullPointerException::class.java) { ViewLoadMoreBinding.bind(incomplete) }
        // The id's resource name starts with the package, so only the message's fixed start and
        // its ":id/fl_error" end are matched.
        assertTrue(e.message, e.message!!.startsWith("Missing required view with ID: ") && e.message!!.endsWith(":id/fl_error"))
    }
}
