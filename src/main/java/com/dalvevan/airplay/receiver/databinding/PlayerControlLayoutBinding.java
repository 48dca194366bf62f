/*
 * Wraps the layout R.layout.player_control_layout, exposing only its root as a ConstraintLayout,
 * with no child fields. inflate builds the tree and optionally attaches it, then bind checks the
 * root for null and casts it.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;

public final class PlayerControlLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PlayerControlLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; when attachToParent is true the root is added below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.player_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlLayoutBinding bind(@NonNull View rootView) {
    // With no child views to look up, this explicit test is the only null check; it throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new PlayerControlLayoutBinding((ConstraintLayout) rootView);
  }
}
