/*
 * Lists the account's mails and claims their rewards. onCreate wires up the list and asks
 * EmailListModel for the mails, and the model answers through onLoaded or onError on this
 * activity. Tapping a mail row asks MailRewardModel for its reward and, on success, loads the list
 * again. Both models are released in onDestroy.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.maishu.msdxg.R;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.EmailAdapter;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.busniess.pig.model.EmailListModel;
import com.pelraria.busniess.pig.model.MailRewardModel;
import com.pelraria.lib.common.utils.ActivityLauncher;

/**
 * The mail box (the user centre's "type_pigEmail" entry): the mails of the account, cached copy
 * first; a tap on a mail claims its reward and reloads the list.
 */
public class EmailActivity extends BaseActivity implements EmailListModel.Callback, EmailAdapter.OnItemClickListener {

    private EmailAdapter adapter;
    private EmailListModel listModel;
    private MailRewardModel rewardModel;

    public static void start(Context context) {
        ActivityLauncher.start(context, EmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pig_email_list);
        findViewById(R.id.nw).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.jx);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmailAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        listModel = new EmailListModel();
        rewardModel = new MailRewardModel();
        listModel.load(this, false);
    }

    @Override
    public void onLoaded(EmailInfo info, boolean fromCache) {
        if (!isActivityGone() && info != null && info.getData() != null && info.getData().getList() != null) {
            adapter.addItems(info.getData().getList());
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onItemClick(View view, int position) {
        EmailInfo.DataBean.ListBean mail = adapter.getItem(position);
        // Dividers and empty rows end here, so only mail rows request a reward.
        if (mail.view_type != 0) {
            return;
        }
        rewardModel.requestReward(new MailRewardModel.Callback() {
            @Override
            public void onReward(String money, String gold, String message) {
                ToastUtils.show(message);
                // The reload after a reward passes true where onCreate passes false.
                listModel.load(EmailActivity.this, true);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        }, mail.getMail_id());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listModel.release();
        rewardModel.release();
    }
}
