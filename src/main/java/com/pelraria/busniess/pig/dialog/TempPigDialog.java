/*
 * Shows a fixed-size, centered dialog for a TempPigInfo, with a formatted time and an HTML-styled
 * tip that gives the bonus value and duration. create(pigInfo) stores the info, inflates and sizes
 * the layout, binds the text views and click handlers, then fills in the text. Both buttons report
 * an event tagged with pigInfo.m and close the dialog, and dismissal unbinds the views.
 */
package com.pelraria.busniess.pig.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.MoneyFormatter;
import com.pelraria.busniess.pig.bean.TempPigInfo;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.DisplayUtils;

public class TempPigDialog extends BaseDialog {

    private TempPigDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private TempPigDialog dialog;
        @Bind(R.id.sj)
        TextView tv_time;
        @Bind(R.id.sk)
        TextView tv_tips;
        /**
         * Kept after create() because onViewClicked reads pigInfo.m for its reports; it is null
         * until create() runs.
         */
        private TempPigInfo pigInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create(TempPigInfo pigInfo) {
            this.pigInfo = pigInfo;
            dialog = new TempPigDialog(context, R.style.hm);
            View view = LayoutInflater.from(context).inflate(R.layout.d3, null);

            // The width is screen width minus dimension cu; the height is the fixed dimension d8.
            int width = DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu);
            int height = context.getResources().getDimensionPixelSize(R.dimen.d8);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(view, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // Binding must come before the setText calls below, because tv_time and tv_tips stay
            // null until ButterKnife fills them.
            ButterKnife.bind(this, view);
            tv_time.setText(DateUtils.formatTime(pigInfo.tmptime));
            double exchange = pigInfo.tmpbonus;
            // tmpbonus is divided by 10000 before two-decimal formatting, so 12345 gives 1.2345 to
            // MoneyFormatter. The congratulation line, naming the value and the formatted
            // duration, is red and bold, and a line break separates it from a note that the reward
            // is paid when the countdown ends.
            String redPigTime = "<font color='#F44528'><strong>恭喜获得价值" + MoneyFormatter.formatDecimal(exchange / 10000.0, 2) + "元的" + DateUtils.formatDuration(pigInfo.tmptime) + "分红猪</strong></font><br>倒计时结束后发放奖励";
            // Html.fromHtml turns the font, strong and br tags into styled text.
            tv_tips.setText(Html.fromHtml(redPigTime));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    unbindViews();
                }
            });
            return this;
        }

        @OnClick({R.id.gn, R.id.c8})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.gn:
                    // Both cases send the same event id with pigInfo.m and differ only in the
                    // final "close" or "click" argument.
                    StatisticsManager.report("1000236", "page", "hcdxg", "", String.valueOf(pigInfo.m), "close");
                    dismiss();
                    break;
                case R.id.c8:
                    StatisticsManager.report("1000236", "page", "hcdxg", "", String.valueOf(pigInfo.m), "click");
                    dismiss();
                    break;
            }
        }


        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}
