/*
 * Connects an AppListActivity to the views under a given root view and sends clicks from four of
 * them to the activity's single onViewClicked handler. The constructor looks up each required id,
 * casts the view to the field's type and stores it on the activity. unbind reverses all of this.
 * The two calls must come in that order, once each.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.utils.view.CustomButton;
import com.fenvovan.appupdateuninstall.utils.view.CustomEditText;
import com.fenvovan.appupdateuninstall.utils.view.CustomRecyclerView;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

public class AppListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null value marks this binding as already released.
   */
  private AppListActivity target;

  /**
   * Kept only so unbind can detach the listener set here; the other three View fields below serve
   * the same purpose.
   */
  private View icBackView;

  private View ivSearchView;

  private View ivcloseView;

  private View rlUnInstallbtnView;

  @UiThread
  public AppListActivity_ViewBinding(final AppListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, using the description string in
    // its message. A layout missing any of these ids therefore stops the binding during
    // construction.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    // All four clickable views share the activity's onViewClicked, which tells them apart by view
    // id. The debouncing base class drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivclose, "field 'ivclose' and method 'onViewClicked'");
    target.ivclose = Utils.castView(view, R.id.ivclose, "field 'ivclose'", ImageView.class);
    ivcloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", CustomTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", CustomTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", CustomButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", CustomEditText.class);
    // The uninstall row is bound as a RelativeLayout, so the layout must declare it with that type
    // or the cast fails here.
    view = Utils.findRequiredView(source, R.id.rlUnInstallbtn, "field 'rlUnInstallbtn' and method 'onViewClicked'");
    target.rlUnInstallbtn = Utils.castView(view, R.id.rlUnInstallbtn, "field 'rlUnInstallbtn'", RelativeLayout.class);
    rlUnInstallbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cvUninstall = Utils.findRequiredViewAsType(source, R.id.cvUninstall, "field 'cvUninstall'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view hierarchy.
    target.icBack = null;
    target.tvtittle = null;
    target.ivSearch = null;
    target.ivclose = null;
    target.rlToolBar = null;
    target.rvAppList = null;
    target.ivEmptyImage = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.edtSearch = null;
    target.rlUnInstallbtn = null;
    target.cvUninstall = null;

    // The listeners hold the activity through target, so they are removed before the view
    // references are dropped.
    icBackView.setOnClickListener(null);
    icBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivcloseView.setOnClickListener(null);
    ivcloseView = null;
    rlUnInstallbtnView.setOnClickListener(null);
    rlUnInstallbtnView = null;
  }
}
