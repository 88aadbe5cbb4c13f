/*
 * Binds MainActivity's seven view fields to views found under a source view and sends clicks from
 * six of them to MainActivity.onViewClicked; rlAds is only looked up. The constructor resolves
 * each id, failing at once if it is missing or of the wrong type, and saves each clickable view so
 * unbind can later null the activity's fields and remove the listeners. Each instance supports a
 * single unbind.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.appupdateuninstall.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind.
   */
  private MainActivity target;

  /**
   * Holds the view carrying the listener, because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View viewLlInstallApp;

  private View viewLlSystemApp;

  private View viewLlUninstallApp;

  private View viewLlAllUpdate;

  private View viewIvMenu;

  private View viewIvRateApp;

  /**
   * Every lookup is required; a missing id throws with a message naming both the field and
   * onViewClicked, and a wrong view class throws from castView.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llInstallApp, "field 'llInstallApp' and method 'onViewClicked'");
    target.llInstallApp = Utils.castView(view, R.id.llInstallApp, "field 'llInstallApp'", LinearLayout.class);
    viewLlInstallApp = view;
    // The debounced listener drops rapid repeat clicks and passes the clicked view on, so the
    // activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSystemApp, "field 'llSystemApp' and method 'onViewClicked'");
    target.llSystemApp = Utils.castView(view, R.id.llSystemApp, "field 'llSystemApp'", LinearLayout.class);
    viewLlSystemApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUninstallApp, "field 'llUninstallApp' and method 'onViewClicked'");
    target.llUninstallApp = Utils.castView(view, R.id.llUninstallApp, "field 'llUninstallApp'", LinearLayout.class);
    viewLlUninstallApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAllUpdate, "field 'llAllUpdate' and method 'onViewClicked'");
    target.llAllUpdate = Utils.castView(view, R.id.llAllUpdate, "field 'llAllUpdate'", LinearLayout.class);
    viewLlAllUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is spelled ivmenu, while the saved reference is viewIvMenu.
    view = Utils.findRequiredView(source, R.id.ivmenu, "field 'ivmenu' and method 'onViewClicked'");
    target.ivmenu = Utils.castView(view, R.id.ivmenu, "field 'ivmenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
    target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", ImageView.class);
    viewIvRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlAds gets no listener, so no reference to it is kept for unbind.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call; otherwise nulls the seven fields, then clears
   * the six listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInstallApp = null;
    target.llSystemApp = null;
    target.llUninstallApp = null;
    target.llAllUpdate = null;
    target.ivmenu = null;
    target.ivRateApp = null;
    target.rlAds = null;

    // Each listener captures the activity, so clearing it removes the last path from these views
    // back to MainActivity.
    viewLlInstallApp.setOnClickListener(null);
    viewLlInstallApp = null;
    viewLlSystemApp.setOnClickListener(null);
    viewLlSystemApp = null;
    viewLlUninstallApp.setOnClickListener(null);
    viewLlUninstallApp = null;
    viewLlAllUpdate.setOnClickListener(null);
    viewLlAllUpdate = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvRateApp.setOnClickListener(null);
    viewIvRateApp = null;
  }
}
