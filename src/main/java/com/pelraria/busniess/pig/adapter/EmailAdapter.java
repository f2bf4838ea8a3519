/*
 * Shows mail list items in a RecyclerView and picks the row kind from each item's view_type. Type
 * 0 gives a normal row with the item title and a fixed right icon, type 1 gives a divider, and any
 * other value gives a row with a ButterKnife-bound title. addItems replaces the whole list,
 * getItemViewType and onCreateViewHolder map the type to a holder, and onBindViewHolder fills
 * normal rows and tags each row with its position. Clicks on normal and divider rows go to
 * onClick, which reports that position to the registered listener.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.maishu.msdxg.R;
import com.pelraria.busniess.pig.bean.EmailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 不规则类型adpater
 */
public class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{


    private Context context;
    private List<EmailInfo.DataBean.ListBean> items = new ArrayList<>();
    private OnItemClickListener listener = null;

    public EmailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current items, but the view is still told to rebind everything. A
     * non-null list replaces them, even if it is empty.
     */
    public void addItems(List<EmailInfo.DataBean.ListBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
       notifyDataSetChanged();
    }

    /**
     * Called when a view created by this adapter has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Empty rows never get this listener, so only rows of view_type 0 or 1 arrive here.
        if (listener != null)
            listener.onItemClick(v, (Integer) v.getTag());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;


        // viewType 1 gives a divider, 0 gives a normal row, and any other value gives an empty
        // row.
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.bu, parent, false);
            holder = new EmailAdapter.DividerHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.c3, parent, false);
            holder = new EmailAdapter.NormalHolder(v);
        }else {
            v = LayoutInflater.from(context).inflate(R.layout.bq, parent, false);
            // Returns at once and skips setOnClickListener, so empty rows are not clickable
            // through the adapter.
            return new EmailAdapter.ItemEmptyHolder(v);
        }
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).view_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmailInfo.DataBean.ListBean settingBean = items.get(position);

        // Only type 0 rows take data. The subtitle is cleared, the right icon is made visible and
        // the title color is set on every bind, because holders are reused.
        if (settingBean.view_type == 0) {
            EmailAdapter.NormalHolder normalHolder = (EmailAdapter.NormalHolder) holder;
            normalHolder.titleView.setText(Html.fromHtml(settingBean.getTitle() == null ? "" : settingBean.getTitle()));
            normalHolder.subtitleView.setText("");
            normalHolder.rightIcon.setVisibility(View.VISIBLE);
            normalHolder.rightIcon.setImageResource(R.drawable.iz);
            normalHolder.titleView.setTextColor(0xFF914E00);
        }
        // Every row's tag is its position, which onClick casts back to Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives the item at a position reported by onItemClick.
     */
    public EmailInfo.DataBean.ListBean getItem(int position) {
        return items.get(position);
    }


    /**
     * Bound by ButterKnife through its generated ViewBinder, which assigns tvTitle directly, so
     * the field cannot be private.
     */
    class ItemEmptyHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.ow)
        TextView tvTitle;

        public ItemEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View view) {
            super(view);
        }
    }

    public class NormalHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView leftIcon;
        public ImageView rightIcon;

        /**
         * Finds its four views once, when the row is created.
         */
        public NormalHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ow);
            subtitleView = itemView.findViewById(R.id.ov);
            leftIcon = itemView.findViewById(R.id.gk);
            rightIcon = itemView.findViewById(R.id.gt);
        }
    }
}
