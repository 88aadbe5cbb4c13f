/*
 * Connects ExitActivity's view fields to the views found under a given source view, and routes
 * clicks from seven of them to the activity's single onViewClicked method: btnYes, btnNo, the
 * policy row and the four llAds tiles. The constructor does every lookup and attaches every
 * listener at once, keeping its own reference to each clickable view. unbind later nulls the
 * activity's fields and detaches those listeners. The two calls are meant to run in that order,
 * each once, on the UI thread.
 */
package com.fenvovan.appupdateuninstall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.utils.view.CustomButton;

/**
 * Implements Unbinder so the owner can release every view reference with one call; until then the
 * instance holds the activity.
 */
public class ExitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ExitActivity target;

  /**
   * Kept apart from the activity's typed fields so unbind can still reach the view and clear its
   * listener after those fields are nulled.
   */
  private View viewBtnYes;

  private View viewBtnNo;

  private View viewRlPolicy;

  private View viewLlAds1;

  private View viewLlAds2;

  private View viewLlAds3;

  private View viewLlAds4;

  /**
   * Every lookup is required. findRequiredView throws, naming the field in its message, if the
   * layout under source lacks the id, and castView throws if the view found is not the expected
   * class, so a layout mismatch fails here at bind time rather than later as a null.
   */
  @UiThread
  public ExitActivity_ViewBinding(final ExitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", CustomButton.class);
    viewBtnYes = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on btnYes reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", CustomButton.class);
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step; no reference is saved because no listener is attached.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.rlExitActivityRoot = Utils.findRequiredViewAsType(source, R.id.rlExitActivityRoot, "field 'rlExitActivityRoot'", RelativeLayout.class);
    // The field is spelled rlpolicy while the id is rlPolicy; renaming the field in ExitActivity
    // means changing the assignment here and in unbind.
    view = Utils.findRequiredView(source, R.id.rlPolicy, "field 'rlpolicy' and method 'onViewClicked'");
    target.rlpolicy = Utils.castView(view, R.id.rlPolicy, "field 'rlpolicy'", RelativeLayout.class);
    viewRlPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each ad tile follows the same pattern: its image and text are looked up by type, and only
    // the surrounding llAds container gets a click listener.
    target.ivAds1 = Utils.findRequiredViewAsType(source, R.id.ivAds1, "field 'ivAds1'", ImageView.class);
    target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvAds1, "field 'tvAds1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds1, "field 'llAds1' and method 'onViewClicked'");
    target.llAds1 = Utils.castView(view, R.id.llAds1, "field 'llAds1'", LinearLayout.class);
    viewLlAds1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAds2 = Utils.findRequiredViewAsType(source, R.id.ivAds2, "field 'ivAds2'", ImageView.class);
    target.tvAds2 = Utils.findRequiredViewAsType(source, R.id.tvAds2, "field 'tvAds2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds2, "field 'llAds2' and method 'onViewClicked'");
    target.llAds2 = Utils.castView(view, R.id.llAds2, "field 'llAds2'", LinearLayout.class);
    viewLlAds2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
    target.ivAds3 = Utils.findRequiredViewAsType(source, R.id.ivAds3, "field 'ivAds3'", ImageView.class);
    target.tvAds3 = Utils.findRequiredViewAsType(source, R.id.tvAds3, "field 'tvAds3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds3, "field 'llAds3' and method 'onViewClicked'");
    target.llAds3 = Utils.castView(view, R.id.llAds3, "field 'llAds3'", LinearLayout.class);
    viewLlAds3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAds4 = Utils.findRequiredViewAsType(source, R.id.ivAds4, "field 'ivAds4'", ImageView.class);
    target.tvAds4 = Utils.findRequiredViewAsType(source, R.id.tvAds4, "field 'tvAds4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds4, "field 'llAds4' and method 'onViewClicked'");
    target.llAds4 = Utils.castView(view, R.id.llAds4, "field 'llAds4'", LinearLayout.class);
    viewLlAds4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayout.class);
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a repeated call is rejected by the check above
    // instead of running again.
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;
    target.rlContent = null;
    target.rlExitActivityRoot = null;
    target.rlpolicy = null;
    target.ivAds1 = null;
    target.tvAds1 = null;
    target.llAds1 = null;
    target.ivAds2 = null;
    target.tvAds2 = null;
    target.llAds2 = null;
    target.llHorizontal1 = null;
    target.ivAds3 = null;
    target.tvAds3 = null;
    target.llAds3 = null;
    target.ivAds4 = null;
    target.tvAds4 = null;
    target.llAds4 = null;
    target.llHorizontal2 = null;
    target.rlAdLayout = null;

    // Each anonymous listener captures the activity, so a listener left on a view would keep the
    // activity reachable through the view tree; removing it before dropping the saved reference
    // breaks that link.
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewRlPolicy.setOnClickListener(null);
    viewRlPolicy = null;
    viewLlAds1.setOnClickListener(null);
    viewLlAds1 = null;
    viewLlAds2.setOnClickListener(null);
    viewLlAds2 = null;
    viewLlAds3.setOnClickListener(null);
    viewLlAds3 = null;
    viewLlAds4.setOnClickListener(null);
    viewLlAds4 = null;
  }
}
