package com.fenvovan.appupdateuninstall.datalayers.serverad;

/**
 * Told when the ad server's ads have loaded.
 */
public interface OnAdLoaded {
    void onAdLoaded();
}
