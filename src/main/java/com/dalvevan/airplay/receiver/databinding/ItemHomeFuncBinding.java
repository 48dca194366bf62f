/*
 * Turns the layout R.layout.item_home_func, whose root must be a LinearLayout, into an object with
 * seven typed child views. inflate builds the tree and optionally attaches it, then passes the
 * root to bind. bind looks up each id in field order and creates the instance only if all seven
 * views are present. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import data.sqlite.Preconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalvevan.airplay.receiver.R;

public final class ItemHomeFuncBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the exact View handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divideLine;

  @NonNull
  public final ImageView homeEnterPage;

  @NonNull
  public final ImageView ivHomeFunc;

  @NonNull
  public final ImageView ivRestoreLoading;

  @NonNull
  public final SwitchCompat swMode;

  @NonNull
  public final TextView tvHomeSubtitle;

  @NonNull
  public final TextView tvHomeTitle;

  /**
   * Private, so every instance comes from bind with all seven views already checked for null.
   */
  private ItemHomeFuncBinding(@NonNull LinearLayout rootView, @NonNull View divideLine,
      @NonNull ImageView homeEnterPage, @NonNull ImageView ivHomeFunc,
      @NonNull ImageView ivRestoreLoading, @NonNull SwitchCompat swMode,
      @NonNull TextView tvHomeSubtitle, @NonNull TextView tvHomeTitle) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.homeEnterPage = homeEnterPage;
    this.ivHomeFunc = ivHomeFunc;
    this.ivRestoreLoading = ivRestoreLoading;
    this.swMode = swMode;
    this.tvHomeSubtitle = tvHomeSubtitle;
    this.tvHomeTitle = tvHomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached and without container layout parameters.
   */
  @NonNull
  public static ItemHomeFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, because attachToRoot is false; the root is
    // added separately below when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFuncBinding bind(@NonNull View rootView) {
    // Each assignment comes just before its lookup, so after a break this value identifies the
    // missing view.
    int id;
    // Each failed check breaks out to the throw after this block; only the first missing view in
    // field order is reported.
    missingId: {
      id = R.id.divide_line;
      View divideLine = Preconditions.findViewByIdRecursive(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.home_enter_page;
      ImageView homeEnterPage = Preconditions.findViewByIdRecursive(rootView, id);
      if (homeEnterPage == null) {
        break missingId;
      }

      id = R.id.iv_home_func;
      ImageView ivHomeFunc = Preconditions.findViewByIdRecursive(rootView, id);
      if (ivHomeFunc == null) {
        break missingId;
      }

      id = R.id.iv_restore_loading;
      ImageView ivRestoreLoading = Preconditions.findViewByIdRecursive(rootView, id);
      if (ivRestoreLoading == null) {
        break missingId;
      }

      id = R.id.sw_mode;
      SwitchCompat swMode = Preconditions.findViewByIdRecursive(rootView, id);
      if (swMode == null) {
        break missingId;
      }

      id = R.id.tv_home_subtitle;
      TextView tvHomeSubtitle = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvHomeSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      TextView tvHomeTitle = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups return views; the cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new ItemHomeFuncBinding((LinearLayout) rootView, divideLine, homeEnterPage, ivHomeFunc,
          ivRestoreLoading, swMode, tvHomeSubtitle, tvHomeTitle);
    }
    // Example: if divide_line and home_enter_page are found but iv_home_func is missing, id equals
    // R.id.iv_home_func, and the message ends with its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
