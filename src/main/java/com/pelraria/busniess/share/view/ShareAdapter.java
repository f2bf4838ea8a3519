/*
 * Shows a list of ShareImage bitmaps as carousel pages, each with a selection icon. The
 * constructor copies the items into its own list. inflateViewHolder sizes each new view through
 * ItemSpacer, and bindItem applies spacing, the bitmap and the selection icon. CarouselScaler
 * calls setSelectedPosition when the page changes; it stores the index and rebinds every item.
 */
package com.pelraria.busniess.share.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.maishu.msdxg.R;
import com.pelraria.business.share.ShareImage;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the layout's own icon drawable so the selected item can get it back after an earlier
     * bind replaced it.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        private final ImageView selectionIcon;
        private final Drawable defaultIcon;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fn);
            selectionIcon = itemView.findViewById(R.id.g_);
            defaultIcon = selectionIcon.getDrawable();
        }
    }

    private List<ShareImage> items = new ArrayList<>();
    private int selectedPosition;
    private ItemSpacer itemSpacer = new ItemSpacer();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return inflateViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ShareViewHolder) holder, position);
    }

    public ShareAdapter(List<ShareImage> items) {
        // A null or empty list leaves the adapter with zero items; elements are added to a private
        // list, so resizing the caller's list later does not change the count.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    /**
     * Set selected item position
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds all items, which resets the icon on the previously selected item as well as the
        // new one.
        notifyDataSetChanged();
    }

    /**
     * Inflate view holder
     *
     * @param parent   parent view
     * @param viewType view type
     * @return view holder
     */
    public ShareViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.eo, parent, false);
        itemSpacer.setItemWidth(parent, v);
        return new ShareViewHolder(v);
    }

    /**
     * Bind item view
     *
     * @param holder   view holder
     * @param position item position
     */
    public void bindItem(ShareViewHolder holder, final int position) {
        itemSpacer.applySpacing(holder.itemView, position, getItemCount());
        // Unselected items get the fa drawable; only the selected position shows the icon captured
        // at inflation.
        if (selectedPosition != position) {
            holder.selectionIcon.setImageResource(R.drawable.fa);
        } else {
            holder.selectionIcon.setImageDrawable(holder.defaultIcon);
        }
        holder.image.setImageBitmap(items.get(position).getBitmap());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
