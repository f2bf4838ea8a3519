/*
 * Shows a modal confirmation with two buttons and reports the user's choice to a
 * CloseConfirmListener. The constructor inflates the layout and makes the dialog itself the click
 * handler for both buttons. onClick dismisses the dialog and then calls onConfirm or onCancel.
 * Back presses and outside touches are ignored, so a button tap is the only way the user can close
 * it.
 */
package android.support.shadow.rewardvideo.confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;

public class CloseConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView okButton;

    private Context context;
    private CloseConfirmListener listener;


    public CloseConfirmDialog(Context context, CloseConfirmListener listener) {
        super(context, R.style.hm);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.f6, null);
        super.setContentView(root);
        cancelButton = (TextView) root.findViewById(R.id.qg);
        okButton = (TextView) root.findViewById(R.id.po);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.po:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.qg:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    /**
     * Left empty so the back key neither dismisses nor cancels the dialog. Together with
     * setCanceledOnTouchOutside(false), this leaves the two buttons as the only way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void show() {
        super.show();
    }

    public interface CloseConfirmListener {
        public void onCancel();

        public void onConfirm();
    }
}
