package com.fenvovan.appupdateuninstall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenvovan.appupdateuninstall.datalayers.serverad.OnAdLoaded;
import com.fenvovan.appupdateuninstall.datalayers.serverad.ServerAds;

/**
 * Base of every screen: sets the layout from getLayoutId and binds its views, and holds the
 * helpers the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    boolean startupFlag;

    protected Integer getLayoutId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer layoutId = getLayoutId();
        if (layoutId != null) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Asks the ad server for its ads; the callback runs once one has loaded.
     */
    public void loadAd(OnAdLoaded onAdLoaded) {
        ServerAds.loadAd(this, onAdLoaded);
    }

    public void initBaseFeatures() {
        ServerAds.init(this);
    }

    /**
     * isLong keeps the message on screen longer.
     */
    public void showMessage(String message, boolean isLong) {
        Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showMessage(message, false);
    }

    public void setStartupFlag(boolean startupFlag) {
        this.startupFlag = startupFlag;
    }
}
