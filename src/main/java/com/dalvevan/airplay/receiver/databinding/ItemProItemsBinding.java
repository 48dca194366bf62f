/*
 * Turns the layout R.layout.item_pro_items, whose root must be a LinearLayout, into an object with
 * five typed child views. inflate builds the tree, attaches it to a parent if asked, and passes
 * the root to bind. bind looks up each id in field order and returns a complete instance, or
 * throws a NullPointerException naming the first missing id.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import data.sqlite.Preconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.ProLoadingButton;
import com.dalvevan.airplay.receiver.ui.view.ProPriceTextView;

public final class ItemProItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProLoadingButton btnProBuy;

  @NonNull
  public final View proDivideLine;

  @NonNull
  public final ProPriceTextView proPrice;

  @NonNull
  public final TextView tvProDescFree;

  @NonNull
  public final TextView tvProItemTitle;

  /**
   * Only bind calls this constructor, after every lookup has returned a view, so none of the five
   * fields is null.
   */
  private ItemProItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ProLoadingButton btnProBuy, @NonNull View proDivideLine,
      @NonNull ProPriceTextView proPrice, @NonNull TextView tvProDescFree,
      @NonNull TextView tvProItemTitle) {
    this.rootView = rootView;
    this.btnProBuy = btnProBuy;
    this.proDivideLine = proDivideLine;
    this.proPrice = proPrice;
    this.tvProDescFree = tvProDescFree;
    this.tvProItemTitle = tvProItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only provides layout parameters; the addView below
    // attaches the root when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pro_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProItemsBinding bind(@NonNull View rootView) {
    // Set before each lookup; when a lookup fails it still holds that view's id for the error
    // message.
    int id;
    // A break skips the constructor and reaches the throw after this block; the order of checks
    // decides which missing view is reported.
    missingId: {
      id = R.id.btn_pro_buy;
      ProLoadingButton btnProBuy = Preconditions.findViewByIdRecursive(rootView, id);
      if (btnProBuy == null) {
        break missingId;
      }

      id = R.id.pro_divide_line;
      View proDivideLine = Preconditions.findViewByIdRecursive(rootView, id);
      if (proDivideLine == null) {
        break missingId;
      }

      id = R.id.pro_price;
      ProPriceTextView proPrice = Preconditions.findViewByIdRecursive(rootView, id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.tv_pro_desc_free;
      TextView tvProDescFree = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvProDescFree == null) {
        break missingId;
      }

      id = R.id.tv_pro_item_title;
      TextView tvProItemTitle = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvProItemTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a LinearLayout fails with
      // ClassCastException.
      return new ItemProItemsBinding((LinearLayout) rootView, btnProBuy, proDivideLine, proPrice,
          tvProDescFree, tvProItemTitle);
    }
    // Example: if btn_pro_buy is found but pro_divide_line is not, id equals R.id.pro_divide_line,
    // and its package-qualified resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
