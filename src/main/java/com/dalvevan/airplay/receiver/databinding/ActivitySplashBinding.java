/*
 * Holds typed references to the splash layout's two views, an ImageView and a TextView, under a
 * ConstraintLayout root. The inflate overloads create the tree from R.layout.activity_splash and
 * call bind, which finds both children by ID and throws a NullPointerException naming the first
 * one that is missing.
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

import com.dalvevan.airplay.receiver.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appSplashAnim;

  @NonNull
  public final TextView appSplashText;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appSplashAnim,
      @NonNull TextView appSplashText) {
    this.rootView = rootView;
    this.appSplashAnim = appSplashAnim;
    this.appSplashText = appSplashText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent, for bind to cast.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // A non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are absent, the lookup stops here and the message names app_splash_anim
      // only.
      id = R.id.app_splash_anim;
      ImageView appSplashAnim = ViewBindings.findChildViewById(rootView, id);
      if (appSplashAnim == null) {
        break missingId;
      }

      id = R.id.app_splash_text;
      TextView appSplashText = ViewBindings.findChildViewById(rootView, id);
      if (appSplashText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, appSplashAnim, appSplashText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
