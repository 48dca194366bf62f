/*
 * Inflates the subscription pop-up and binds an inner ConstraintLayout content area, close and
 * logo images, a RecyclerView list, and description and title texts. Both inflate overloads funnel
 * into bind, which finds the six children in a fixed order and throws, naming the first missing
 * one. Every public field in a returned binding is therefore non-null, and getRoot returns the
 * outer ConstraintLayout.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevan.airplay.receiver.R;

public final class DialogSubscriptionPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clProContent is a descendant of the root, never the root itself, because the lookups skip the
   * view they start from.
   */
  @NonNull
  public final ConstraintLayout clProContent;

  @NonNull
  public final ImageView ivProClose;

  @NonNull
  public final ImageView ivProLogo;

  @NonNull
  public final RecyclerView rvProList;

  @NonNull
  public final TextView tvProDesc;

  @NonNull
  public final TextView tvProTitle;

  private DialogSubscriptionPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProContent, @NonNull ImageView ivProClose,
      @NonNull ImageView ivProLogo, @NonNull RecyclerView rvProList, @NonNull TextView tvProDesc,
      @NonNull TextView tvProTitle) {
    this.rootView = rootView;
    this.clProContent = clProContent;
    this.ivProClose = ivProClose;
    this.ivProLogo = ivProLogo;
    this.rvProList = rvProList;
    this.tvProDesc = tvProDesc;
    this.tvProTitle = tvProTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is a separate step, so bind always receives
    // the inflated layout root.
    View root = inflater.inflate(R.layout.dialog_subscription_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionPopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, in the order cl_pro_content, iv_pro_close, iv_pro_logo,
    // rv_pro_list, tv_pro_desc, tv_pro_title.
    missingId: {
      id = R.id.cl_pro_content;
      ConstraintLayout clProContent = ViewBindings.findChildViewById(rootView, id);
      if (clProContent == null) {
        break missingId;
      }

      id = R.id.iv_pro_close;
      ImageView ivProClose = ViewBindings.findChildViewById(rootView, id);
      if (ivProClose == null) {
        break missingId;
      }

      id = R.id.iv_pro_logo;
      ImageView ivProLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProLogo == null) {
        break missingId;
      }

      id = R.id.rv_pro_list;
      RecyclerView rvProList = ViewBindings.findChildViewById(rootView, id);
      if (rvProList == null) {
        break missingId;
      }

      id = R.id.tv_pro_desc;
      TextView tvProDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProDesc == null) {
        break missingId;
      }

      id = R.id.tv_pro_title;
      TextView tvProTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProTitle == null) {
        break missingId;
      }

      // All six children were found here, but the cast still needs the layout's root element to be
      // a ConstraintLayout.
      return new DialogSubscriptionPopBinding((ConstraintLayout) rootView, clProContent, ivProClose,
          ivProLogo, rvProList, tvProDesc, tvProTitle);
    }
    // Example: a missing iv_pro_logo leaves id at R.id.iv_pro_logo, so the exception names it, and
    // the list and texts are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
