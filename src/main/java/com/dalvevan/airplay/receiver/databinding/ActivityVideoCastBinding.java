/*
 * Binds the activity_video_cast layout to typed fields, so callers can use each view without
 * looking it up themselves. Both inflate overloads end in bind, and bind can also take a root that
 * was inflated elsewhere. bind finds thirteen required views and stops at the first one that is
 * absent. It also finds two views that may be absent, then passes everything with the root to the
 * private constructor, so an instance keeps the same views for its whole life.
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
import androidx.media3.ui.PlayerView;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.SeekBar;

public final class ActivityVideoCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final ConstraintLayout clController;

  @NonNull
  public final ConstraintLayout clProgressPop;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before
   * touching it.
   */
  @Nullable
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final SeekBar seekBar;

  /**
   * May be null like clTitle, so any access needs a guard.
   */
  @Nullable
  public final View topBg;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationPop;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressPop;

  @NonNull
  public final TextView tvSlashPop;

  @NonNull
  public final PlayerView vPlayer;

  /**
   * Only bind calls this, and only after checking every parameter marked non-null, so these fields
   * need no null checks of their own.
   */
  private ActivityVideoCastBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBg,
      @NonNull ConstraintLayout clController, @NonNull ConstraintLayout clProgressPop,
      @Nullable ConstraintLayout clTitle, @NonNull ImageView ivBack, @NonNull ImageView ivPlayPause,
      @NonNull SeekBar seekBar, @Nullable View topBg, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationPop, @NonNull TextView tvFocus, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressPop, @NonNull TextView tvSlashPop, @NonNull PlayerView vPlayer) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.clController = clController;
    this.clProgressPop = clProgressPop;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivPlayPause = ivPlayPause;
    this.seekBar = seekBar;
    this.topBg = topBg;
    this.tvDuration = tvDuration;
    this.tvDurationPop = tvDurationPop;
    this.tvFocus = tvFocus;
    this.tvProgress = tvProgress;
    this.tvProgressPop = tvProgressPop;
    this.tvSlashPop = tvSlashPop;
    this.vPlayer = vPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's root, the same view that bind received and cast.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until someone adds
   * it.
   */
  @NonNull
  public static ActivityVideoCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root; with true it would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_video_cast, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCastBinding bind(@NonNull View rootView) {
    // Each lookup sets this just before it runs, so after a break it still holds the id of the
    // view that was not found.
    int id;
    // A null from any required lookup breaks out of this labeled block, skips the return and
    // reaches the throw below; only the first absent view in this order is reported.
    missingId: {
      id = R.id.bottomBg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.clController;
      ConstraintLayout clController = ViewBindings.findChildViewById(rootView, id);
      if (clController == null) {
        break missingId;
      }

      id = R.id.clProgressPop;
      ConstraintLayout clProgressPop = ViewBindings.findChildViewById(rootView, id);
      if (clProgressPop == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, R.id.clTitle);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      View topBg = ViewBindings.findChildViewById(rootView, R.id.topBg);

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_pop;
      TextView tvDurationPop = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationPop == null) {
        break missingId;
      }

      id = R.id.tv_focus;
      TextView tvFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_pop;
      TextView tvProgressPop = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPop == null) {
        break missingId;
      }

      id = R.id.tv_slash_pop;
      TextView tvSlashPop = ViewBindings.findChildViewById(rootView, id);
      if (tvSlashPop == null) {
        break missingId;
      }

      id = R.id.v_player;
      PlayerView vPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityVideoCastBinding((ConstraintLayout) rootView, bottomBg, clController,
          clProgressPop, clTitle, ivBack, ivPlayPause, seekBar, topBg, tvDuration, tvDurationPop,
          tvFocus, tvProgress, tvProgressPop, tvSlashPop, vPlayer);
    }
    // Turns the numeric id into its full resource name for the message, so a missing tv_focus view
    // produces a message naming the tv_focus entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch that type also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
