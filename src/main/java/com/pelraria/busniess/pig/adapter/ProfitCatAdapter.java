/*
 * Shows profit records in a RecyclerView, one row per ProfitCatItemInfo with a nickname, a count
 * and a time. setItems replaces the backing list and appendItems extends it, and both redraw the
 * whole list. onCreateViewHolder inflates a row and looks up its three text views once, and
 * onBindViewHolder fills them from the item at the given position.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.maishu.msdxg.R;
import com.pelraria.busniess.pig.bean.ProfitCatItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ProfitCatAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems or appendItems runs; getItemCount and bindViewHolder treat null as an
     * empty list.
     */
    public List<ProfitCatItemInfo> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are made, so every
        // holder is a ProfitCatViewHolder.
        bindViewHolder((ProfitCatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setItems(List<ProfitCatItemInfo> items) {
        // Keeps the caller's list object itself rather than a copy, so later appendItems calls add
        // to that same list.
        this.items = items == null ? new ArrayList<ProfitCatItemInfo>() : items;
        notifyDataSetChanged();
    }

    /**
     * A null argument appends nothing but still triggers a full redraw.
     */
    public void appendItems(List<ProfitCatItemInfo> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ProfitCatViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View root = LayoutInflater.from(context).inflate(R.layout.al, parent, false);
        return new ProfitCatViewHolder(root);

    }

    public void bindViewHolder(ProfitCatViewHolder holder, int position) {
        if (items != null) {
            final ProfitCatItemInfo info = items.get(position);
            // Concatenating with an empty string turns the field into text whatever its type.
            holder.nickNameView.setText("" +info.nick_name);
            // The count is followed by a fixed suffix label, so a count of 3 shows as "3" plus
            // that label.
            holder.countView.setText(info.count+"只分红猪");
            holder.timeView.setText(""+info.timeStr);

        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class ProfitCatViewHolder extends RecyclerView.ViewHolder {

        public TextView nickNameView;
        public TextView countView;
        public TextView timeView;

        /**
         * Runs once per inflated row, so the three findViewById lookups are not repeated on each
         * bind.
         */
        public ProfitCatViewHolder(View root) {
            super(root);
            nickNameView = root.findViewById(R.id.rd);
            countView = root.findViewById(R.id.rg);
            timeView = root.findViewById(R.id.sj);
        }
    }
}
