/*
 * Shows a list of setting rows in a RecyclerView, where each SettingBean's layout style picks one
 * of five row kinds: a blank spacer, a divider, a normal row with title, tips and two icons, a
 * head row with the account nickname and grade, and a row with an editable text field. Beans are
 * only appended through addSettings. getItemViewType hands each bean's style value to
 * onCreateViewHolder, which builds the matching holder and makes the adapter the click listener of
 * each created row. onBindViewHolder stores the position in the row's tag, and onClick reads it
 * back to report that position to the registered OnItemClickListener.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.business.indulge.SizeTagHandler;
import com.pelraria.busniess.pig.utils.MaxLengthFilter;
import com.pelraria.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 不规则类型adpater
 */
public class CommonSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{


    /**
     * Used for resources, for building spacer views in code and for looking up the account
     * singleton when binding the head row.
     */
    private Context context;
    /**
     * Backing list in display order. It only grows, because addSettings appends and nothing
     * removes.
     */
    private List<SettingInfo.SettingBean> settings = new ArrayList<>();
    /**
     * Height in pixels of blank spacer rows, read once from the dp_4 dimension.
     */
    private int spacing;
    /**
     * Receiver of row clicks. It stays null until setOnItemClickListener is called, and until then
     * onClick does nothing.
     */
    private OnItemClickListener listener = null;

    public CommonSettingAdapter(Context context) {
        this.context = context;
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each bean twice.
     * The whole list is then rebound.
     */
    public void addSettings(List<SettingInfo.SettingBean> settings) {
       this.settings.addAll(settings);
       notifyDataSetChanged();
    }

    /**
     * Called when a view created by this adapter has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The tag is the position that onBindViewHolder stored, so a row is reported with the
        // index it had at its last bind.
        if (listener != null)
            listener.onItemClick(v, (Integer) v.getTag());
    }

    /**
     * Callback for row taps. The position is the index into the settings list and can be passed to
     * getSettingBean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * viewType is the SettingLayoutStyle value that getItemViewType returned, and it is compared
     * against each style in turn.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;

        if (viewType == SettingInfo.SettingLayoutStyle.Blank.getValue()) {
            // The spacer is built in code rather than inflated: a full-width view that is spacing
            // pixels tall, with the h5 color resource as its background.
            v = createBlankView(spacing, com.maishu.msdxg.R.color.h5);
            holder = new BlankHolder(v);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Divider.getValue()) {
            v = LayoutInflater.from(parent.getContext()).inflate(com.maishu.msdxg.R.layout.bu, parent, false);
            holder = new DividerHolder(v);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Normal.getValue()) {
            v = LayoutInflater.from(parent.getContext()).inflate(com.maishu.msdxg.R.layout.c3, parent, false);
            holder = new NormalHolder(v);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Top.getValue()) {
            v = LayoutInflater.from(parent.getContext()).inflate(com.maishu.msdxg.R.layout.c4, parent, false);
            holder = new TopHolder(v);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Edit.getValue()) {
            v = LayoutInflater.from(parent.getContext()).inflate(com.maishu.msdxg.R.layout.c2, parent, false);
            // The row is kept in a final local so that the touch listener below can report the row
            // itself, whose tag holds the position, rather than the EditText.
            final View view = v;
            holder = new EditHolder(v);
            ((EditHolder)holder).editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        onClick(view);
                    }
                    // Returning false leaves the event unconsumed, so the EditText still handles
                    // the touch itself.
                    return false;
                }
            });
        }
        // Each created row, including spacers and dividers, reports its clicks through onClick.
        v.setOnClickListener(this);
        return holder;
    }

    /**
     * Head row: a TextView for the account text and an icon view that binding leaves untouched.
     */
    public class TopHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;

        public TopHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.maishu.msdxg.R.id.ow);
            iconView = itemView.findViewById(com.maishu.msdxg.R.id.go);
        }
    }

    /**
     * 间距view
     */
    private View createBlankView(int height, int colorId) {
        // Width matches the parent and height is the given number of pixels. colorId is a resource
        // id, which is why setBackgroundResource is used to resolve it.
        View blankView = new View(context);
        blankView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        blankView.setBackgroundResource(colorId);
        return blankView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the style's integer value, and onCreateViewHolder matches the same values.
        return settings.get(position).getSettingLayoutStyle().getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only Normal and Top rows take data. Blank, divider and edit rows only get their position
        // tag.
        SettingInfo.SettingBean settingBean = settings.get(position);

        if (settingBean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Normal) {
            NormalHolder normalHolder = (NormalHolder) holder;
            // Title and tips are parsed as HTML, and a null value is shown as empty text.
            normalHolder.titleView.setText(Html.fromHtml(settingBean.getTitle() == null ? "" : settingBean.getTitle()));
            normalHolder.tipsView.setText(Html.fromHtml(settingBean.getTips() == null ? "" : settingBean.getTips()));
            // A zero resource id means no right icon. INVISIBLE keeps the space the icon takes in
            // the layout.
            if (settingBean.getRightRes() != 0) {
                normalHolder.rightIcon.setVisibility(View.VISIBLE);
                normalHolder.rightIcon.setImageResource(settingBean.getRightRes());
            } else {
                normalHolder.rightIcon.setVisibility(View.INVISIBLE);
            }
            // There is no else branch, so a zero left id leaves whatever image the view already
            // shows.
            if (settingBean.getLeftRes() != 0) {
                normalHolder.leftIcon.setImageResource(settingBean.getLeftRes());
            }
            // A zero color means unset and falls back to the opaque ARGB color 0xFF914E00. The
            // else branch is needed because recycled holders would otherwise keep another row's
            // color.
            if (settingBean.getTitleColor() != 0) {
                normalHolder.titleView.setTextColor(settingBean.getTitleColor());
            }
            else
                normalHolder.titleView.setTextColor(0xFF914E00);
            if (settingBean.getTitleTipsColor() != 0) {
                normalHolder.tipsView.setTextColor(settingBean.getTitleTipsColor());
            }
            else
                normalHolder.tipsView.setTextColor(0xFF914E00);

        }else if(settingBean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Top){
            TopHolder topHolder = (TopHolder) holder;
            // The head text comes from the account singleton and a stored grade, not from the
            // bean. For example, with grade 3 it is the nickname, a line break, then 等级：Lv.3 in
            // orange inside a size tag; with grade 0 or no stored grade it is only the nickname.
            AccountManager manager = AccountManager.getInstance(context);
            int grade = SharedPrefs.getInt("KEY_GRADE", 0);
            String text = grade <= 0 ? manager.getNickname() : manager.getNickname() + "<br><font color='#FF9D01'><size>等级：Lv." + grade + "</size></font>";
            // SizeTagHandler(14) handles the custom size tag, which Html.fromHtml does not render
            // by itself.
            topHolder.titleView.setText(Html.fromHtml(text, null, new SizeTagHandler(14)));
        }
        // The position is tagged on every bind so that the tag stays current when a recycled row
        // is shown at a new position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    /**
     * Spacer and divider holders keep no views of their own.
     */
    public class BlankHolder extends RecyclerView.ViewHolder {

        public BlankHolder(View view) {
            super(view);
        }
    }

    public class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the title, tips, left icon and right icon views once, when the row is created, so
     * that binding does not search the view tree.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView tipsView;
        public ImageView leftIcon;
        public ImageView rightIcon;

        public NormalHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.maishu.msdxg.R.id.ow);
            tipsView = itemView.findViewById(com.maishu.msdxg.R.id.ov);
            leftIcon = itemView.findViewById(com.maishu.msdxg.R.id.gk);
            rightIcon = itemView.findViewById(com.maishu.msdxg.R.id.gt);
        }
    }

    public class EditHolder extends RecyclerView.ViewHolder {
        public EditText editText;
        public EditHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(com.maishu.msdxg.R.id.ee);

            // Input is limited by MaxLengthFilter(200). setFilters replaces any filters that the
            // layout declared.
            InputFilter[] filters = {new MaxLengthFilter(200)};
            editText.setFilters(filters);
        }
    }

    /**
     * Lets a click listener look up the bean behind a reported position.
     */
    public SettingInfo.SettingBean getSettingBean(int position) {
        return settings.get(position);
    }

    /**
     * Binds the row again after its bean changed.
     */
    public void refreshItem(int position) {
        // Only rebinds the row. The bean must already have been changed in place, for example
        // through getSettingBean.
        notifyItemChanged(position);
    }

    /**
     * The row at the position shows the account anew (the head row after a bind or unbind).
     */
    public void setSelectedPosition(int position) {
        // Does the same as refreshItem; no selection state is kept.
        refreshItem(position);
    }
}
