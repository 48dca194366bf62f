/*
 * Binds R.layout.activity_video, whose FrameLayout root doubles as the container field, together
 * with two required surface views, a GLSurfaceView and a plain SurfaceView. The inflate overloads
 * build the tree and call bind. bind casts the root, looks up both surfaces in order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevan.airplay.receiver.R;

public final class ActivityVideoBinding implements ViewBinding {
  @SuppressLint("NonConstantResourceId")
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root view.
   */
  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final FrameLayout container;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final GLSurfaceView vGlSurface;

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public final SurfaceView vSurface;

  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull GLSurfaceView vGlSurface, @NonNull SurfaceView vSurface) {
    this.rootView = rootView;
    this.container = container;
    this.vGlSurface = vGlSurface;
    this.vSurface = vSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for the FrameLayout cast. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before any missing surface could be reported.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    missingId: {
      // Checked first: if both surfaces are absent, the message names v_gl_surface.
      id = R.id.v_gl_surface;
      GLSurfaceView vGlSurface = ViewBindings.findChildViewById(rootView, id);
      if (vGlSurface == null) {
        break missingId;
      }

      id = R.id.v_surface;
      SurfaceView vSurface = ViewBindings.findChildViewById(rootView, id);
      if (vSurface == null) {
        break missingId;
      }

      // rootView is cast again to the same FrameLayout already held in container, so both fields
      // hold one object.
      return new ActivityVideoBinding((FrameLayout) rootView, container, vGlSurface, vSurface);
    }
    // Produces a name such as package:id/v_surface from the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
