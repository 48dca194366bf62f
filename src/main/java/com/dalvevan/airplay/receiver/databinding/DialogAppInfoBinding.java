/*
 * Binds the dialog_app_info layout to five typed views under a ConstraintLayout root. The two
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each view by id in
 * a fixed order and builds the binding only when all five are found. Otherwise it throws, naming
 * the first missing id.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvevan.airplay.receiver.R;

public final class DialogAppInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etFiltr;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final ViewPager2 vpFragments;

  /**
   * Private, so every instance comes from bind with all five views already checked for null.
   */
  private DialogAppInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etFiltr,
      @NonNull LinearLayout llTitle, @NonNull TextView tvConfig, @NonNull TextView tvLog,
      @NonNull ViewPager2 vpFragments) {
    this.rootView = rootView;
    this.etFiltr = etFiltr;
    this.llTitle = llTitle;
    this.tvConfig = tvConfig;
    this.tvLog = tvLog;
    this.vpFragments = vpFragments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value at the layout root, which bind needs; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_app_info, parent, false);
    // A true flag with a null parent fails at addView, so parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here; id still holds the failing id, and the code below reports
    // it.
    missingId: {
      id = R.id.etFiltr;
      EditText etFiltr = ViewBindings.findChildViewById(rootView, id);
      if (etFiltr == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvConfig;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.vpFragments;
      ViewPager2 vpFragments = ViewBindings.findChildViewById(rootView, id);
      if (vpFragments == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; a different root type throws a
      // ClassCastException.
      return new DialogAppInfoBinding((ConstraintLayout) rootView, etFiltr, llTitle, tvConfig,
          tvLog, vpFragments);
    }
    // For example, if vpFragments is the only missing view, id was last set to R.id.vpFragments,
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
