/*
 * Wraps the audio playback screen's layout in one object that holds typed references to its twenty
 * child views, so callers read fields instead of searching the view tree. Either inflate overload
 * builds the tree from R.layout.activity_audio_play and hands it to bind. bind can also be called
 * directly on a tree inflated elsewhere. It looks up every child by ID, stops at the first one
 * that is missing and throws a NullPointerException naming it, so a binding instance exists only
 * when all twenty views were found.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.AudioProgressBar;
import com.dalvevan.airplay.receiver.ui.view.LoadingAnimationWrapper;

public final class ActivityAudioPlayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @SuppressLint("NonConstantResourceId")
  @NonNull
  private final ConstraintLayout rootView;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ConstraintLayout clAudioFrame;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ConstraintLayout clTitle;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final View cornerNative;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ImageView ivAudioCover;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ImageView ivBack;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ImageView ivNext;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ImageView ivPlayPause;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ImageView ivPrevious;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ConstraintLayout nativeAdView;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final ImageView nativeIcon;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final CardView nativeIconContainer;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final LoadingAnimationWrapper nativeLoadingWrapper;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView nativeTitle;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final AudioProgressBar progressBar;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView tvAppsAdVertical;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView tvDuration;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView tvProgress;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView tvSongAlbum;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView tvSongArtist;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final TextView tvSongTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing and just stores the references.
   */
  private ActivityAudioPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAudioFrame, @NonNull ConstraintLayout clTitle,
      @NonNull View cornerNative, @NonNull ImageView ivAudioCover, @NonNull ImageView ivBack,
      @NonNull ImageView ivNext, @NonNull ImageView ivPlayPause, @NonNull ImageView ivPrevious,
      @NonNull ConstraintLayout nativeAdView, @NonNull ImageView nativeIcon,
      @NonNull CardView nativeIconContainer, @NonNull LoadingAnimationWrapper nativeLoadingWrapper,
      @NonNull TextView nativeTitle, @NonNull AudioProgressBar progressBar,
      @NonNull TextView tvAppsAdVertical, @NonNull TextView tvDuration,
      @NonNull TextView tvProgress, @NonNull TextView tvSongAlbum, @NonNull TextView tvSongArtist,
      @NonNull TextView tvSongTitle) {
    this.rootView = rootView;
    this.clAudioFrame = clAudioFrame;
    this.clTitle = clTitle;
    this.cornerNative = cornerNative;
    this.ivAudioCover = ivAudioCover;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.ivPrevious = ivPrevious;
    this.nativeAdView = nativeAdView;
    this.nativeIcon = nativeIcon;
    this.nativeIconContainer = nativeIconContainer;
    this.nativeLoadingWrapper = nativeLoadingWrapper;
    this.nativeTitle = nativeTitle;
    this.progressBar = progressBar;
    this.tvAppsAdVertical = tvAppsAdVertical;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
    this.tvSongAlbum = tvSongAlbum;
    this.tvSongArtist = tvSongArtist;
    this.tvSongTitle = tvSongTitle;
  }

  /**
   * Returns the same view object that was handed to bind, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflate would otherwise return
    // parent instead of the layout's own root, and bind must receive that root to cast it to
    // ConstraintLayout. Passing parent still lets the root get matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_audio_play, parent, false);
    // Callers that pass attachToParent as true must also pass a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it still holds the ID whose view was not
    // found.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below;
    // reaching the end of the block means every view was found.
    missingId: {
      id = R.id.cl_audio_frame;
      // Each lookup assumes the layout declares this ID with a matching view type. A mismatch throws
      // ClassCastException instead of reporting a missing ID.
      ConstraintLayout clAudioFrame = ViewBindings.findChildViewById(rootView, id);
      if (clAudioFrame == null) {
        break missingId;
      }

      // Lookups run in this fixed order, and only the first absent view is reported. For example,
      // if both cl_title and tv_song_title are missing, the exception names cl_title and the later
      // lookups never run.
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.corner_native;
      View cornerNative = ViewBindings.findChildViewById(rootView, id);
      if (cornerNative == null) {
        break missingId;
      }

      id = R.id.iv_audio_cover;
      ImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      ConstraintLayout nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_icon;
      ImageView nativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeIcon == null) {
        break missingId;
      }

      id = R.id.native_icon_container;
      CardView nativeIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconContainer == null) {
        break missingId;
      }

      id = R.id.native_loading_wrapper;
      LoadingAnimationWrapper nativeLoadingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nativeLoadingWrapper == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AudioProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_apps_ad_vertical;
      TextView tvAppsAdVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvAppsAdVertical == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_song_album;
      TextView tvSongAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSongAlbum == null) {
        break missingId;
      }

      id = R.id.tv_song_artist;
      TextView tvSongArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvSongArtist == null) {
        break missingId;
      }

      id = R.id.tv_song_title;
      TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here, after all child lookups have succeeded.
      return new ActivityAudioPlayBinding((ConstraintLayout) rootView, clAudioFrame, clTitle,
          cornerNative, ivAudioCover, ivBack, ivNext, ivPlayPause, ivPrevious, nativeAdView,
          nativeIcon, nativeIconContainer, nativeLoadingWrapper, nativeTitle, progressBar,
          tvAppsAdVertical, tvDuration, tvProgress, tvSongAlbum, tvSongArtist, tvSongTitle);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, for example
    // ending in id/cl_title, so the message points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
