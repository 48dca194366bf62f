/*
 * Binds R.layout.activity_vast_player, a ConstraintLayout root holding a media3 PlayerView that is
 * found by ID. The inflate overloads build the tree and call bind, which returns a binding only
 * when the player view exists.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.dalvevan.airplay.receiver.R;

public final class ActivityVastPlayerBinding implements ViewBinding {
  @SuppressLint("NonConstantResourceId")
  @NonNull
  private final ConstraintLayout rootView;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final PlayerView adPlayerView;

  private ActivityVastPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView adPlayerView) {
    this.rootView = rootView;
    this.adPlayerView = adPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate hands back the layout root for the ConstraintLayout
    // cast in bind, not parent. A true attachToParent requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_vast_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ad_player_view must exist under rootView and be a PlayerView. If it is absent, a
   * NullPointerException names the ID; if it has a different type, the lookup throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityVastPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_player_view;
      PlayerView adPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (adPlayerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after the player view was found.
      return new ActivityVastPlayerBinding((ConstraintLayout) rootView, adPlayerView);
    }
    // The failing ID becomes a readable name ending in id/ad_player_view for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
