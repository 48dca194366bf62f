/*
 * Binds R.layout.activity_troubleshoot, whose root FrameLayout is itself the fmContainer view, so
 * bind performs no child lookup and only checks and casts the root it is given.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevan.airplay.receiver.R;

public final class ActivityTroubleshootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fmContainer;

  private ActivityTroubleshootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fmContainer) {
    this.rootView = rootView;
    this.fmContainer = fmContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root, not parent; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_troubleshoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTroubleshootBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView" instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fmContainer is the root view itself, so rootView and fmContainer refer to the same object; a
    // root that is not a FrameLayout throws ClassCastException.
    FrameLayout fmContainer = (FrameLayout) rootView;

    return new ActivityTroubleshootBinding((FrameLayout) rootView, fmContainer);
  }
}
