/*
 * Inflates the small payment dialog and binds its no-ads title, description, icon, content
 * container, a top line, a loading image, and cancel and OK text buttons. inflate and bind share
 * one route: build the tree from dialog_small_payment, attach it only on request, then resolve all
 * eight children before constructing the binding. The fields are final and set once in the
 * constructor, so they keep pointing at the views bind found.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;

public final class DialogSmallPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNoAdsCancel;

  @NonNull
  public final TextView btnNoAdsOk;

  @NonNull
  public final ImageView ivNoAds;

  @NonNull
  public final ImageView ivSmallPayLoading;

  /**
   * llLineTop is held as a plain View, unlike llNoAdsContent, which is a LinearLayout and can take
   * child views.
   */
  @NonNull
  public final View llLineTop;

  @NonNull
  public final LinearLayout llNoAdsContent;

  @NonNull
  public final TextView tvNoAdsDesc;

  @NonNull
  public final TextView tvNoAdsTitle;

  private DialogSmallPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNoAdsCancel, @NonNull TextView btnNoAdsOk,
      @NonNull ImageView ivNoAds, @NonNull ImageView ivSmallPayLoading, @NonNull View llLineTop,
      @NonNull LinearLayout llNoAdsContent, @NonNull TextView tvNoAdsDesc,
      @NonNull TextView tvNoAdsTitle) {
    this.rootView = rootView;
    this.btnNoAdsCancel = btnNoAdsCancel;
    this.btnNoAdsOk = btnNoAdsOk;
    this.ivNoAds = ivNoAds;
    this.ivSmallPayLoading = ivSmallPayLoading;
    this.llLineTop = llLineTop;
    this.llNoAdsContent = llNoAdsContent;
    this.tvNoAdsDesc = tvNoAdsDesc;
    this.tvNoAdsTitle = tvNoAdsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmallPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmallPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params on root.
    // The choice to add it is left to attachToParent.
    View root = inflater.inflate(R.layout.dialog_small_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmallPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: cancel, OK, the two images, the line, the content container,
    // description, then title. A break jumps past the constructor with id still set.
    missingId: {
      id = R.id.btn_no_ads_cancel;
      AppCompatTextView btnNoAdsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAdsCancel == null) {
        break missingId;
      }

      id = R.id.btn_no_ads_ok;
      TextView btnNoAdsOk = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAdsOk == null) {
        break missingId;
      }

      id = R.id.iv_no_ads;
      ImageView ivNoAds = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAds == null) {
        break missingId;
      }

      id = R.id.iv_small_pay_loading;
      ImageView ivSmallPayLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallPayLoading == null) {
        break missingId;
      }

      id = R.id.ll_line_top;
      View llLineTop = ViewBindings.findChildViewById(rootView, id);
      if (llLineTop == null) {
        break missingId;
      }

      id = R.id.ll_no_ads_content;
      LinearLayout llNoAdsContent = ViewBindings.findChildViewById(rootView, id);
      if (llNoAdsContent == null) {
        break missingId;
      }

      id = R.id.tv_no_ads_desc;
      TextView tvNoAdsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdsDesc == null) {
        break missingId;
      }

      id = R.id.tv_no_ads_title;
      TextView tvNoAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdsTitle == null) {
        break missingId;
      }

      // All eight views are non-null here. The root cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new DialogSmallPaymentBinding((ConstraintLayout) rootView, btnNoAdsCancel, btnNoAdsOk,
          ivNoAds, ivSmallPayLoading, llLineTop, llNoAdsContent, tvNoAdsDesc, tvNoAdsTitle);
    }
    // Example: with ll_no_ads_content missing but the five earlier views present, the message
    // names ll_no_ads_content, and the description and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
