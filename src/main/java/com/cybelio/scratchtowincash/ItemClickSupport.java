/*
 * Turns taps on RecyclerView children into position callbacks. The constructor stores the instance
 * in the view's tag under R.id.item_click_support. It also registers an attach listener that gives
 * every child, as it is attached, one shared click listener. That listener maps the tapped view
 * back to its adapter position and forwards the position. addTo reads the tag first, so repeated
 * calls reuse one instance and one attach listener.
 */
package com.cybelio.scratchtowincash;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item taps for a RecyclerView. addTo returns the one instance attached to that view, so calling
 * it again only replaces the listener.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    /**
     * Stays null until setOnItemClickListener is called, and taps that arrive before then are
     * ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getChildAdapterPosition returns NO_POSITION for a view whose item was removed or
            // whose position is not yet known, and such taps are dropped instead of being passed
            // on as -1.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // addTo looks up this tag, so it must be set before a second addTo call on the same view.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The listener is set on attach, not on bind, so recycled rows and rows from any
                // adapter get it without help from the adapter.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
