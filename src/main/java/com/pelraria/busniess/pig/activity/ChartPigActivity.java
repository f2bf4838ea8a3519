/*
 * Builds its layout in code from the ProfitCatBean passed as the "chart" extra. It shows a text
 * and a horizontal bar for new_schedule out of total_schedule, then one text line per tip.
 */
package com.pelraria.busniess.pig.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.bean.ProfitCatBean;

/**
 * The profit pig's growth ("增长慢？" on the profit pig screen): the progress towards the next
 * profit pig and the tips, from the summary handed over in the extra "chart".
 */
public class ChartPigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfitCatBean bean = (ProfitCatBean) getIntent().getSerializableExtra("chart");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // These values are pixels, not dp, so the padding looks smaller on denser screens.
        root.setPadding(48, 48, 48, 48);
        // The empty root is set before the null check, so a missing extra closes the screen
        // without drawing anything else.
        setContentView(root);
        if (bean == null) {
            finish();
            return;
        }
        TextView progressText = new TextView(this);
        // total_schedule is a double, and the cast drops the fraction. The text reads "3/10"
        // rather than "3/10.0".
        progressText.setText("分红猪进度 " + bean.new_schedule + "/" + (long) bean.total_schedule);
        root.addView(progressText);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // setMax takes an int, so a total of 10.7 becomes 10. A new_schedule above the maximum is
        // shown as a full bar, because ProgressBar clamps progress to max.
        progressBar.setMax((int) bean.total_schedule);
        progressBar.setProgress(bean.new_schedule);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (bean.tips != null) {
            for (String tip : bean.tips) {
                TextView tipText = new TextView(this);
                tipText.setText(tip);
                root.addView(tipText);
            }
        }
    }
}
