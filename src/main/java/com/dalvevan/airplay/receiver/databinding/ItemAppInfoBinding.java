/*
 * Turns the layout R.layout.item_app_info, whose root must be a LinearLayout, into an object with
 * four typed child views. inflate builds and optionally attaches the tree, then bind looks up each
 * id in order. bind returns a fully populated instance, or throws a NullPointerException naming
 * the first id it could not find.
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

public final class ItemAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llConfig;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvValue;

  /**
   * Reached only from bind after every view was found, so all four fields are non-null.
   */
  private ItemAppInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llConfig,
      @NonNull TextView tvKey, @NonNull TextView tvLog, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.llConfig = llConfig;
    this.tvKey = tvKey;
    this.tvLog = tvLog;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // adding it; an attachToParent of true then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppInfoBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.ll_config;
      LinearLayout llConfig = Preconditions.findViewByIdRecursive(rootView, id);
      if (llConfig == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemAppInfoBinding((LinearLayout) rootView, llConfig, tvKey, tvLog, tvValue);
    }
    // Example: if ll_config and tv_key are found but tv_log is missing, id equals R.id.tv_log, and
    // the exception message ends with its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
