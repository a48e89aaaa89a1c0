/*
 * Lets the user reorder rows by long press and release. A long press on a row the adapter marks
 * draggable records its position. From then on every touch event goes to this view instead of the
 * ListView, until a release or a cancel ends the drag. On release, drop asks the adapter to move
 * the item in its own list and then tells the OnDropCompletedListener.
 */
package com.moneywise.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows are reordered by drag and drop: a long press picks up a draggable row,
 * releasing over another row moves it there.
 */
public class MWEditableListView extends ListView implements AdapterView.OnItemLongClickListener {
    private EditableListAdapter adapter;
    private OnDropCompletedListener dropListener;
    private int dragPosition = INVALID_POSITION;

    public MWEditableListView(Context context) {
        super(context);
        setOnItemLongClickListener(this);
    }

    public MWEditableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    /**
     * Overloads ListView.setAdapter(ListAdapter) to also keep the adapter. If the ListAdapter
     * version is called instead, adapter stays null and no long press starts a drag.
     */
    public void setAdapter(EditableListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setOnDropCompletedListener(OnDropCompletedListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null || !adapter.isDraggable(position)) {
            return false;
        }
        // Returning true consumes the long press, so no click follows it.
        dragPosition = position;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // INVALID_POSITION means no drag is running, and ListView handles the touch as usual.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            drop(pointToPosition((int) event.getX(), (int) event.getY()));
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
        }
        // While dragging, every event is consumed, so the list does not scroll under the finger.
        return true;
    }

    private void drop(int target) {
        int source = dragPosition;
        // Cleared before any check, so a drop that is refused still ends the drag.
        dragPosition = INVALID_POSITION;
        if (target == INVALID_POSITION || target == source || !adapter.isDraggable(target)) {
            return;
        }
        // Both items are read before the move, because moveItem shifts positions. For
        // [A,B,C,D,E,F] with source 2 and target 5, the list becomes [A,B,D,E,F,C]. The listener
        // gets C, F and 5, even though F now sits at 4.
        Object sourceItem = adapter.getItem(source);
        Object targetItem = adapter.getItem(target);
        adapter.moveItem(source, target);
        if (dropListener != null) {
            dropListener.onDropCompleted(sourceItem, targetItem, target);
        }
    }
}
