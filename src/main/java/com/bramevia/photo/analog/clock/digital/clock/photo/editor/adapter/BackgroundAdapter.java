/*
 * Builds each row in code as a square ImageView, binds the icon resource for that position, and
 * paints the row behind it white when it is the selected one. A click moves the selection: the old
 * and the new selected rows are both rebound, so only one of them shows white, and then the
 * listener gets the new index.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The horizontal list of background icons in both editors. The chosen icon stands on a white
 * square; a tap chooses an icon and reports its position to the IconAdapterListener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.IconHolder> {
    private final IconAdapterListener listener;
    private final int[] iconResIds;
    private int selectedPosition;

    /** The category is BACKGROUNDS, the only list there is; selectedPosition is the icon chosen first. */
    public BackgroundAdapter(IconAdapterListener listener, int[] iconResIds,
                             AdapterTypes.BackgroundCategory category, int selectedPosition) {
        this.listener = listener;
        this.iconResIds = iconResIds;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        // 64 dp in pixels: at density 2 the icon is 128 px square with 8 px of padding, and that
        // padding is the white border seen around the chosen icon.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setPadding(size / 16, size / 16, size / 16, size / 16);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageResource(iconResIds[position]);
        icon.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding the old position repaints it transparent; the listener is told only
                // after both rows are queued for redraw.
                notifyItemChanged(selectedPosition);
                // Reads the holder's current position rather than the bound one, which can be
                // stale if items moved after binding.
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedPosition);
                listener.onBackgroundSelected(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconResIds.length;
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(View itemView) {
            super(itemView);
        }
    }

    public interface IconAdapterListener {
        void onBackgroundSelected(int position);
    }
}
