/*
 * Inflates the test info dialog and binds its single bill info TextView under a ConstraintLayout
 * root. bind throws if that view is absent, so a binding always carries it.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;

public final class DialogTestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBillInfo;

  private DialogTestInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBillInfo) {
    this.rootView = rootView;
    this.tvBillInfo = tvBillInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_test_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestInfoBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block has one exit. A missing tv_bill_info is the only way to
    // reach the error below, which reports R.id.tv_bill_info by its resource name.
    missingId: {
      id = R.id.tv_bill_info;
      TextView tvBillInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBillInfo == null) {
        break missingId;
      }

      return new DialogTestInfoBinding((ConstraintLayout) rootView, tvBillInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
