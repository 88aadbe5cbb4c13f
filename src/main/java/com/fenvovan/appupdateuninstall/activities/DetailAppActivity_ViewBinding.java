/*
 * Connects a DetailAppActivity to the views under a root view and routes clicks from five of them
 * to its onViewClicked. The constructor resolves every required id, casts it and assigns the
 * activity's field, keeping the clickable views so their listeners can be removed later. unbind
 * nulls those fields and listeners, and it may run only once after construction.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

public class DetailAppActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DetailAppActivity target;

  /**
   * This field and the four View fields after it exist only so unbind can clear the listener on
   * each clickable view.
   */
  private View tvUpdatebuttonView;

  private View rlUninstallAppView;

  private View rlLaunchAppView;

  private View rlOpenPlaystoreAppView;

  private View icBackView;

  @UiThread
  public DetailAppActivity_ViewBinding(final DetailAppActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message, so the constructor cannot finish with any field left unset.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // The update button is both a stored field and a click target, so it is found first and then
    // cast separately, keeping the untyped view for its listener.
    view = Utils.findRequiredView(source, R.id.tvUpdatebutton, "field 'tvUpdatebutton' and method 'onViewClicked'");
    target.tvUpdatebutton = Utils.castView(view, R.id.tvUpdatebutton, "field 'tvUpdatebutton'", CustomTextView.class);
    tvUpdatebuttonView = view;
    // Every listener forwards to onViewClicked, which switches on the view id. The debouncing base
    // drops a click that arrives too close to another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", CustomTextView.class);
    target.tvuninstall = Utils.findRequiredViewAsType(source, R.id.tvuninstall, "field 'tvuninstall'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.rlUninstallApp, "field 'rlUninstallApp' and method 'onViewClicked'");
    target.rlUninstallApp = Utils.castView(view, R.id.rlUninstallApp, "field 'rlUninstallApp'", RelativeLayout.class);
    rlUninstallAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvlaunch = Utils.findRequiredViewAsType(source, R.id.tvlaunch, "field 'tvlaunch'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.rlLaunchApp, "field 'rlLaunchApp' and method 'onViewClicked'");
    target.rlLaunchApp = Utils.castView(view, R.id.rlLaunchApp, "field 'rlLaunchApp'", RelativeLayout.class);
    rlLaunchAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvplaystore = Utils.findRequiredViewAsType(source, R.id.tvplaystore, "field 'tvplaystore'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.rlOpenPlaystoreApp, "field 'rlOpenPlaystoreApp' and method 'onViewClicked'");
    target.rlOpenPlaystoreApp = Utils.castView(view, R.id.rlOpenPlaystoreApp, "field 'rlOpenPlaystoreApp'", RelativeLayout.class);
    rlOpenPlaystoreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // llUpdatebtnbg and rlAds are only read or changed by the activity's code, so they get no
    // listener.
    target.llUpdatebtnbg = Utils.findRequiredViewAsType(source, R.id.llUpdatebtnbg, "field 'llUpdatebtnbg'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAppActivity target = this.target;
    // Throws on the second call, since the first call cleared target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from referring to views after they are released.
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.tvUpdatebutton = null;
    target.tvAppVersion = null;
    target.tvuninstall = null;
    target.rlUninstallApp = null;
    target.tvlaunch = null;
    target.rlLaunchApp = null;
    target.tvplaystore = null;
    target.rlOpenPlaystoreApp = null;
    target.icBack = null;
    target.llUpdatebtnbg = null;
    target.rlAds = null;

    // Removing each listener drops its hidden reference to the activity before the stored view is
    // cleared.
    tvUpdatebuttonView.setOnClickListener(null);
    tvUpdatebuttonView = null;
    rlUninstallAppView.setOnClickListener(null);
    rlUninstallAppView = null;
    rlLaunchAppView.setOnClickListener(null);
    rlLaunchAppView = null;
    rlOpenPlaystoreAppView.setOnClickListener(null);
    rlOpenPlaystoreAppView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
