/*
 * Binds AllUpdateActivity's layout views into its fields and sends clicks on two image views to
 * its onViewClicked; unbind later undoes all of it. The constructor finds each required view in
 * source by id, casts it to the field's type and stores it on target. The back and reset views
 * also get click listeners and are kept in this object so unbind can detach them. unbind clears
 * target before anything else, so it works only once and a second call throws.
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
import com.fenvovan.appupdateuninstall.utils.view.CustomButton;
import com.fenvovan.appupdateuninstall.utils.view.CustomRecyclerView;
import com.fenvovan.appupdateuninstall.utils.view.CustomTextView;

public class AllUpdateActivity_ViewBinding implements Unbinder {
  private AllUpdateActivity target;

  /**
   * The back view, kept so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View icBackView;

  /**
   * The reset view, kept for the same reason as icBackView.
   */
  private View resetView;

  @UiThread
  public AllUpdateActivity_ViewBinding(final AllUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the message string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    // Butter Knife's debouncing listener ignores a further click until its re-enable step has run
    // on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivresetandGetAllUpdate, "field 'ivresetandGetAllUpdate' and method 'onViewClicked'");
    target.ivresetandGetAllUpdate = Utils.castView(view, R.id.ivresetandGetAllUpdate, "field 'ivresetandGetAllUpdate'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", CustomTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", CustomTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", CustomButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", CustomTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUpdateActivity target = this.target;
    // A second unbind finds target already null and fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.ivresetandGetAllUpdate = null;
    target.rvAppList = null;
    target.ivEmptyImage = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.tvtittle = null;
    target.rlAds = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listener classes.
    icBackView.setOnClickListener(null);
    icBackView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
