/*
 * Binds a list of recruit items to rows that show the level and name, the owner and an action
 * button. A tap on an item whose status is "0" becomes either a toast or a status change plus a
 * callback. setData replaces the list and sets, for the whole list, whether taps may recruit.
 * onBindViewHolder draws each row from its item and wires the button to onItemClicked, which
 * checks that flag.
 */
package com.pelraria.busniess.pig.dialog.recruit;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.bean.RecruitItemBean;

import java.util.ArrayList;
import java.util.List;

public class RecruitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned list: setData clears and refills it instead of keeping the caller's reference,
     * so it is never null.
     */
    private List<RecruitItemBean> items = new ArrayList<>();
    private ItemClickListener listener = null;
    private boolean selectable = true;//能否招募

    /**
     * A null list is treated as empty. Items are selectable only when no pig is in recruitment.
     */
    public void setData(List<RecruitItemBean> items, boolean hasPigInRecruit) {
        if (null == items) {
            items = new ArrayList<>();
        }
        this.selectable = !hasPigInRecruit;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dq, parent, false);
        return new ViewHolder(view);
    }

    public RecruitItemBean getItem(int pos) {
        // Only the upper bound is checked, so a position at or past the end yields null.
        if (items != null && items.size() > pos) {
            return items.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecruitItemBean item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A zero level and an empty name each collapse to an empty string; e.g. level 3 with no
        // name gives "Lv.3 ", and level 0 with name "Spot" gives "Lv. Spot".
        viewHolder.levelText.setText("Lv." + (item.pig_level == 0 ? "" : item.pig_level) + " " + (TextUtils.isEmpty(item.pig_name) ? "" : item.pig_name));
        viewHolder.ownerText.setText("饲养师：" + (!TextUtils.isEmpty(item.user_name) ? item.user_name : ""));
        // The first row hides its divider, so there is no line above the top item.
        viewHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The selected state marks status "0" items, which are the only ones onItemClicked acts
        // on.
        viewHolder.actionButton.setSelected("0".equals(item.status));
        viewHolder.actionButton.setOnClickListener(v -> onItemClicked(item, position, v));
    }

    private void onItemClicked(RecruitItemBean item, int position, View v) {
        if (!selectable && "0".equals(item.status)) {
            ToastUtils.show("已有福猪在招募中了");
        } else if (selectable && "0".equals(item.status)) {
            // Status switches to "1" before the listener runs and the list redraws, so the rebind
            // deselects this row's button and a second tap does nothing.
            item.status = "1";
            listener.onItemClick(position);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView levelText;
        public TextView ownerText;
        public View divider;
        public Button actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            levelText = (TextView) itemView.findViewById(R.id.qy);
            ownerText = (TextView) itemView.findViewById(R.id.rd);
            divider = itemView.findViewById(R.id.um);
            actionButton = (Button) itemView.findViewById(R.id.bu);
        }
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
