/*
 * Shows a form for a delivery address and sends it. start passes an AdressEditInfo as the "info"
 * extra, and onCreate pre-fills the four fields from its bean when one is present. Tapping the
 * region opens BottomDialog, whose result replaces the region text. submit checks that all fields
 * are filled before calling AddressSubmitModel. On success the screen closes; on failure the
 * model's message is shown and the form keeps what was typed.
 */
package com.pelraria.busniess.pig.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.pig.model.AddressSubmitModel;
import com.pelraria.busniess.pig.view.area.BottomDialog;

/**
 * The delivery address of an exchange (new) or of an order (edit): name, phone, area from the area
 * picker and the street address, sent with AddressSubmitModel.
 */
public class AdressEditActivity extends BaseActivity {

    private AdressEditInfo info;
    private EditText nameView;
    private EditText mobileView;
    private TextView regionView;
    private EditText addressView;
    private final AddressSubmitModel model = new AddressSubmitModel();

    public static void start(Activity activity, AdressEditInfo info) {
        activity.startActivity(new Intent(activity, AdressEditActivity.class).putExtra("info", info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress_edit);
        // A missing extra becomes an empty info, so info is never null after this point. Its tips,
        // type and bean are then null, and the form starts empty.
        info = (AdressEditInfo) getIntent().getSerializableExtra("info");
        if (info == null) {
            info = new AdressEditInfo();
        }
        nameView = findViewById(R.id.adress_name);
        mobileView = findViewById(R.id.adress_mobile);
        regionView = findViewById(R.id.adress_region);
        addressView = findViewById(R.id.adress_detail);
        ((TextView) findViewById(R.id.adress_tips)).setText(info.tips);
        if (info.bean != null) {
            nameView.setText(info.bean.real_name);
            mobileView.setText(info.bean.mobile);
            regionView.setText(info.bean.region);
            addressView.setText(info.bean.address);
        }
        findViewById(R.id.adress_back).setOnClickListener(v -> finish());
        regionView.setOnClickListener(v -> pickRegion());
        findViewById(R.id.adress_submit).setOnClickListener(v -> submit());
    }

    private void pickRegion() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.setResultListener(areas -> regionView.setText(areas));
        dialog.show();
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        String mobile = mobileView.getText().toString().trim();
        // The region is set by the picker rather than typed, and it is taken as it stands, without
        // a trim.
        String region = regionView.getText().toString();
        String address = addressView.getText().toString().trim();
        // Because of the trims above, a name, phone or address made only of spaces counts as
        // empty. One toast covers any missing field.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(region) || TextUtils.isEmpty(address)) {
            ToastUtils.show(R.string.adress_incomplete);
            return;
        }
        // Only a bean with a positive id sends that id as text; for example, id 57 sends "57". A
        // new address, or a bean with id 0, sends an empty string.
        String orderId = info.bean != null && info.bean.id > 0 ? String.valueOf(info.bean.id) : "";
        // Arguments go in the model's order: type, order id, mobile, name, region, address. Note
        // that mobile comes before name.
        model.submit(new AddressSubmitModel.Callback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(R.string.adress_saved);
                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        }, info.type, orderId, mobile, name, region, address);
    }
}
