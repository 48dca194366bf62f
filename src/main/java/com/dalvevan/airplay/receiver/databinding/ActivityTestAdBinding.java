/*
 * Binds R.layout.activity_test_ad, whose root is a LinearLayout, to a FrameLayout and a TextView
 * that are found by ID. The inflate overloads build the tree and pass it to bind. bind requires
 * both children and reports the first missing one by resource name in a NullPointerException.
 * Otherwise it returns a binding holding the root and both views.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevan.airplay.receiver.R;

public final class ActivityTestAdBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so getRoot returns that type and bind casts to it.
   */
  @SuppressLint("NonConstantResourceId")
  @NonNull
  private final LinearLayout rootView;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final FrameLayout bannerAdView;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView btnTestBannerRequestLineWeb;

  private ActivityTestAdBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerAdView, @NonNull TextView btnTestBannerRequestLineWeb) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.btnTestBannerRequestLineWeb = btnTestBannerRequestLineWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than parent, which the
    // LinearLayout cast in bind depends on.
    View root = inflater.inflate(R.layout.activity_test_ad, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ad_view;
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      // Checked second: if banner_ad_view is already missing, this lookup never runs and the
      // message names banner_ad_view.
      id = R.id.btn_test_banner_request_line_web;
      TextView btnTestBannerRequestLineWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnTestBannerRequestLineWeb == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new ActivityTestAdBinding((LinearLayout) rootView, bannerAdView,
          btnTestBannerRequestLineWeb);
    }
    // Converts the failing int ID into a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
