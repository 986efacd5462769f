/*
 * Handles ItemTouchHelper drags in a picture grid while keeping two parallel path lists in the
 * same order. onMove swaps entries in both lists unless either end is the last entry. onChildDraw
 * tells DragListener whether the dragged view has reached the grid's bottom edge, and once the
 * finger is up there it removes that entry from both lists. The up flag tells hovering over the
 * bottom apart from dropping on it.
 */
package com.jp.mt.ui.template.activity;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.mt.ui.template.adapter.PostArticleImgAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag in the picture grid: moves a picture among the others (the "+" tile, last, stays), and a
 * picture let go below the grid is deleted from both lists.
 */
public class MyCallBack extends ItemTouchHelper.Callback {
    private final PostArticleImgAdapter adapter;
    private final ArrayList<String> dragImages;
    private final ArrayList<String> uploadImages;
    private DragListener dragListener;
    private boolean up;

    public MyCallBack(PostArticleImgAdapter adapter, ArrayList<String> dragImages, ArrayList<String> uploadImages) {
        this.adapter = adapter;
        this.dragImages = dragImages;
        this.uploadImages = uploadImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so swiping never starts and onSwiped stays empty.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The last entry neither moves nor is displaced, so it stays at the end.
        if (to == dragImages.size() - 1 || from == dragImages.size() - 1) {
            return false;
        }
        // Using the same indices in both lists keeps entry i of each matching; a move from 0 to 2
        // exchanges the first and third paths.
        Collections.swap(dragImages, from, to);
        Collections.swap(uploadImages, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here; its end is reported from clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // ItemTouchHelper asks for this duration when the released view animates back, so up marks
        // that the finger has lifted.
        up = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (dragListener != null) {
            // True when the view's bottom plus dY reaches the grid height; a height of 900 and a
            // bottom of 300 give a threshold of 600.
            boolean below = dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom();
            dragListener.deleteState(below);
            if (below && up) {
                viewHolder.itemView.setVisibility(android.view.View.INVISIBLE);
                int position = viewHolder.getAdapterPosition();
                dragImages.remove(position);
                uploadImages.remove(position);
                adapter.notifyItemRemoved(position);
                // Cleared so that later draw frames of the same drop cannot remove a second entry;
                // returning early skips translating the now hidden view.
                up = false;
                return;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        up = false;
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void clearView();
    }
}
