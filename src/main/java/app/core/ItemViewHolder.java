/*
 * Provides a RecyclerView holder that installs click and long-click handlers on its item view
 * once, at construction. Each event is forwarded with the holder's layout and adapter positions to
 * whichever listener is set at that moment. Because the fields are read when the event fires,
 * listeners can be set after construction, replaced, or left null, in which case the event is
 * ignored.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public ItemViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, getLayoutPosition(), getAdapterPosition());
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, getLayoutPosition(), getAdapterPosition());
                }
                // The long press is reported as consumed even when no listener is set, so a
                // regular click is not delivered after it.
                return true;
            }
        });
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int clickLayoutPosition, int clickAdapterPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int clickLayoutPosition, int clickAdapterPosition);
    }
}
