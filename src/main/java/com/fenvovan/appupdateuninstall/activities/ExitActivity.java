/*
 * Builds the exit prompt on the layout and view bindings that the base class sets up. It then
 * requests server ads and reveals the ad area from the load callback. One click handler,
 * dispatched on the view id, serves the yes, no and policy views.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.datalayers.serverad.OnAdLoaded;
import com.fenvovan.appupdateuninstall.utils.view.CustomButton;

/**
 * Asks whether to leave the app. The promotion tiles are server ads and stay hidden until one has
 * loaded.
 */
public class ExitActivity extends BaseActivity {
    /**
     * ButterKnife.bind in the base onCreate fills these fields, so they stay null until
     * super.onCreate has run. Each id must exist in activity_exit, or the bind call fails.
     */
    @BindView(R.id.btnYes)
    CustomButton btnYes;
    @BindView(R.id.btnNo)
    CustomButton btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so rlAdLayout is already bound when the callback uses
        // it. If no ad ever loads, the ad area keeps the visibility the layout gives it.
        loadAd(new OnAdLoaded() {
            @Override
            public void onAdLoaded() {
                rlAdLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The handler only receives taps on the three listed ids, so the switch needs no default case.
     */
    @OnClick({R.id.btnYes, R.id.btnNo, R.id.rlPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // Finishes the home screen under this one too, which closes the app.
                finishAffinity();
                break;
            case R.id.btnNo:
                // Only this screen closes, so the screen beneath it comes back.
                finish();
                break;
            case R.id.rlPolicy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
