/*
 * Displays the privacy-policy layout, and its back icon behaves like the system back key.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.os.Bundle;
import android.view.View;

import com.fenvovan.appupdateuninstall.R;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back icon is looked up by hand instead of bound. The layout must contain icBack, or
        // findViewById returns null here.
        findViewById(R.id.icBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
