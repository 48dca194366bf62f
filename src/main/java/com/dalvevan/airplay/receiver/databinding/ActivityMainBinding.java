/*
 * Binds the main screen layout R.layout.activity_main to typed fields, mixing required views with
 * optional ones that are looked up but allowed to be missing. The inflate overloads build the tree
 * and defer to bind. bind checks the required IDs in a fixed order and throws a
 * NullPointerException naming the first one absent. It passes the optional lookups through without
 * checking them. Fields marked @Nullable can therefore be null on a successfully built binding,
 * and code reading them must test for null.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.LoadingAnimationWrapper;

public final class ActivityMainBinding implements ViewBinding {
  @SuppressLint("NonConstantResourceId")
  @NonNull
  private final ConstraintLayout rootView;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final FrameLayout bannerAdView;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final LoadingAnimationWrapper bannerLoadingWrapper;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView clConnectionTip;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final ConstraintLayout clLeft;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final ConstraintLayout cslDrainageCodePanel;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final LottieAnimationView ivAirplay;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final ImageView ivDrainageCodeBg;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final ImageView ivDrainageCodeCode;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final ImageView ivDrainageCodeWifi;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final ImageView ivDrainageToGooglePlay;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final ImageView ivDrainageToIos;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final RecyclerView rvHomeFunc;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final TextView tvAirplay;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final TextView tvDrainageCodeTip;

  @SuppressLint("NonConstantResourceId")
  @Nullable
  public final TextView tvReceiver;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final RelativeLayout updateDownloadedHint;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView updateDownloadedRestart;

  /**
   * Stores the optional references as given, including nulls; no argument is checked here.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdView,
      @NonNull LoadingAnimationWrapper bannerLoadingWrapper,
      @NonNull TextView clConnectionTip, @Nullable ConstraintLayout clLeft,
      @Nullable ConstraintLayout cslDrainageCodePanel, @Nullable LottieAnimationView ivAirplay,
      @Nullable ImageView ivDrainageCodeBg, @Nullable ImageView ivDrainageCodeCode,
      @Nullable ImageView ivDrainageCodeWifi, @Nullable ImageView ivDrainageToGooglePlay,
      @Nullable ImageView ivDrainageToIos, @NonNull RecyclerView rvHomeFunc,
      @Nullable TextView tvAirplay, @Nullable TextView tvDrainageCodeTip,
      @Nullable TextView tvReceiver, @NonNull RelativeLayout updateDownloadedHint,
      @NonNull TextView updateDownloadedRestart) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.bannerLoadingWrapper = bannerLoadingWrapper;
    this.clConnectionTip = clConnectionTip;
    this.clLeft = clLeft;
    this.cslDrainageCodePanel = cslDrainageCodePanel;
    this.ivAirplay = ivAirplay;
    this.ivDrainageCodeBg = ivDrainageCodeBg;
    this.ivDrainageCodeCode = ivDrainageCodeCode;
    this.ivDrainageCodeWifi = ivDrainageCodeWifi;
    this.ivDrainageToGooglePlay = ivDrainageToGooglePlay;
    this.ivDrainageToIos = ivDrainageToIos;
    this.rvHomeFunc = rvHomeFunc;
    this.tvAirplay = tvAirplay;
    this.tvDrainageCodeTip = tvDrainageCodeTip;
    this.tvReceiver = tvReceiver;
    this.updateDownloadedHint = updateDownloadedHint;
    this.updateDownloadedRestart = updateDownloadedRestart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind casts to
    // ConstraintLayout. Attaching, if requested, is done by the next step.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before each required lookup so that a break leaves the failing ID in id for the
      // error message.
      id = R.id.banner_ad_view;
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.banner_loading_wrapper;
      LoadingAnimationWrapper bannerLoadingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoadingWrapper == null) {
        break missingId;
      }

      id = R.id.cl_connection_tip;
      TextView clConnectionTip = ViewBindings.findChildViewById(rootView, id);
      if (clConnectionTip == null) {
        break missingId;
      }

      // These views exist only in some layout variants and may be absent.
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, R.id.cl_left);

      // Optional lookups pass the ID inline instead of assigning id, so id keeps the last required
      // ID (cl_connection_tip at this point). That is harmless because none of these lookups can
      // break out of the block.
      ConstraintLayout cslDrainageCodePanel = ViewBindings.findChildViewById(rootView, R.id.csl_drainage_code_panel);

      LottieAnimationView ivAirplay = ViewBindings.findChildViewById(rootView, R.id.iv_airplay);

      ImageView ivDrainageCodeBg = ViewBindings.findChildViewById(rootView, R.id.iv_drainage_code_bg);

      ImageView ivDrainageCodeCode = ViewBindings.findChildViewById(rootView, R.id.iv_drainage_code_code);

      ImageView ivDrainageCodeWifi = ViewBindings.findChildViewById(rootView, R.id.iv_drainage_code_wifi);

      ImageView ivDrainageToGooglePlay = ViewBindings.findChildViewById(rootView, R.id.iv_drainage_to_google_play);

      ImageView ivDrainageToIos = ViewBindings.findChildViewById(rootView, R.id.iv_drainage_to_ios);

      // rv_home_func is required even though it sits among optional lookups. id is reassigned
      // first, so a missing RecyclerView is reported under its own name rather than
      // cl_connection_tip.
      id = R.id.rv_home_func;
      RecyclerView rvHomeFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeFunc == null) {
        break missingId;
      }

      TextView tvAirplay = ViewBindings.findChildViewById(rootView, R.id.tv_airplay);

      TextView tvDrainageCodeTip = ViewBindings.findChildViewById(rootView, R.id.tv_drainage_code_tip);

      TextView tvReceiver = ViewBindings.findChildViewById(rootView, R.id.tv_receiver);

      // The remaining two lookups are required again and follow the same assign, look up, break
      // pattern.
      id = R.id.update_downloaded_hint;
      RelativeLayout updateDownloadedHint = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadedHint == null) {
        break missingId;
      }

      id = R.id.update_downloaded_restart;
      TextView updateDownloadedRestart = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadedRestart == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here,
      // after all required lookups pass.
      return new ActivityMainBinding((ConstraintLayout) rootView, bannerAdView,
          bannerLoadingWrapper, clConnectionTip, clLeft, cslDrainageCodePanel, ivAirplay,
          ivDrainageCodeBg, ivDrainageCodeCode, ivDrainageCodeWifi, ivDrainageToGooglePlay,
          ivDrainageToIos, rvHomeFunc, tvAirplay, tvDrainageCodeTip, tvReceiver,
          updateDownloadedHint, updateDownloadedRestart);
    }
    // The resource name reads like package:id/rv_home_func, identifying which required view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
