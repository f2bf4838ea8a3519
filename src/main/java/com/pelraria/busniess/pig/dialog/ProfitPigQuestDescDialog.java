/*
 * Shows a fixed-size, centered description dialog. Its close control and action control both
 * dismiss it and report a statistics event. create() inflates and sizes the layout, then binds the
 * click handlers on this builder with ButterKnife; dismissal unbinds them. The two reports differ
 * only in their last argument, "close" or "click".
 */
package com.pelraria.busniess.pig.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.utils.DisplayUtils;

public class ProfitPigQuestDescDialog extends BaseDialog {

    private ProfitPigQuestDescDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private ProfitPigQuestDescDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new ProfitPigQuestDescDialog(context, R.style.hm);
            View view = LayoutInflater.from(context).inflate(R.layout.cs, null);

            // The width is screen width minus dimension cu; the height is the fixed dimension d4
            // rather than wrap_content.
            int width = DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu);
            int height = context.getResources().getDimensionPixelSize(R.dimen.d4);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(view, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // Binding needs the inflated view, so it must follow inflate; it wires R.id.gn and
            // R.id.qw to onViewClicked.
            ButterKnife.bind(this, view);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    unbindViews();
                }
            });
            return this;
        }
        @OnClick({R.id.gn, R.id.qw})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.gn:
                    // Dismissing first does not block the report, which does not depend on the
                    // dialog.
                    dismiss();
                    StatisticsManager.report("1000211", "page", "hcdxg", "", "", "close");
                    break;
                case R.id.qw:
                    dismiss();
                    StatisticsManager.report("1000211", "page", "hcdxg", "", "", "click");
                    break;
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                // There is no isShowing check here: even an unshown dialog is dismissed and
                // nulled, so a later show() does nothing.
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
