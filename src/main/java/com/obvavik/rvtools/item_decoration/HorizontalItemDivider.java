/*
 * Draws a solid divider strip beside each item of a RecyclerView whose items sit side by side.
 * getItemOffsets reserves the strip on an item's right, or on its left when dividerBefore is set,
 * and onDraw paints a rectangle into that gap for every attached child. Both methods apply the
 * same skip rules, namely first item, last item and excluded adapter positions. A skipped item
 * therefore gets no space and is painted with a transparent paint. When useDensity is set,
 * dividerSize is scaled from dp to pixels once, on the first offset request.
 */
package com.obvavik.rvtools.item_decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalItemDivider extends RecyclerView.ItemDecoration {

    private boolean useDensity;
    private int dividerSize;
    private int dividerColor;
    private Paint dividerPaint;
    private Paint transparentPaint;
    private int startInset;
    private int endInset;
    private float density;
    /**
     * Guards the one-time scaling of dividerSize. It is cleared after the first scaling so that
     * later calls do not multiply the already scaled size again.
     */
    private boolean pendingScale = true;
    private boolean skipFirst = false;
    private boolean skipLast = false;
    private boolean dividerBefore;
    private List excludedPositions = new ArrayList();

    public HorizontalItemDivider() {
        this(false, 1, Color.rgb(216, 216, 216));
    }


    public HorizontalItemDivider(boolean useDensity,
                                int dividerSize,
                                int dividerColor) {
        this.useDensity = useDensity;
        this.dividerSize = dividerSize;
        this.dividerColor = dividerColor;
        dividerPaint = new Paint();
        dividerPaint.setColor(this.dividerColor);
        transparentPaint = new Paint();
        transparentPaint.setColor(Color.TRANSPARENT);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Example: dividerSize 1 at density 2.75 gives (int) 2.75 = 2 pixels. The cast truncates,
        // so at density 0.75 a 1 dp divider becomes 0.
        if (pendingScale && useDensity) {
            density = view.getResources().getDisplayMetrics().density;
            dividerSize = (int) (dividerSize * density);

            pendingScale = false;
        }
        int itemPos = parent.getChildAdapterPosition(view);
        boolean skip=false;
        if (skipFirst && (itemPos==0)) {
            skip=true;
        }
        if (skipLast && (itemPos==parent.getAdapter().getItemCount()-1)) {
            skip=true;
        }
        if (excludedPositions.size()>0 && excludedPositions.contains(itemPos)) {
            skip=true;
        }
        if (!skip) {
            if (dividerBefore) {
                outRect.left=dividerSize;

            }
            else {
                outRect.right=dividerSize;
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int childCount = parent.getChildCount();
        int startX = parent.getPaddingTop()+(int)(useDensity ? (density*startInset) : startInset);
        int endX = parent.getHeight() - parent.getPaddingBottom()-(int)(useDensity ? (density*endInset) : endInset);
        for (int i = 0; i < childCount; i++) {
            Paint paint=dividerPaint;
            View childView = parent.getChildAt(i);
            int itemPos = parent.getChildAdapterPosition(childView);
            if (skipFirst && (itemPos==0)) {
                paint=transparentPaint;
            }
            if (skipLast && (itemPos==parent.getAdapter().getItemCount()-1)) {
                paint=transparentPaint;
            }
            if (excludedPositions.size()>0 && excludedPositions.contains(itemPos)) {
                paint=transparentPaint;
            }
            int left, right;
            if (dividerBefore) {
                left=childView.getLeft()-dividerSize;
                right=childView.getLeft();
            }
            else {
                left=childView.getRight();
                right= left+dividerSize;
            }
            // startX and endX are the vertical span here, from the top padding plus startInset
            // down to the height minus the bottom padding and endInset. Each divider is therefore
            // a vertical bar the width of the reserved gap.
            canvas.drawRect(left, startX, right, endX, paint);
        }
    }
    

}
