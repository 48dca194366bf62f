/*
 * Turns the view_stretch_card layout into typed view references. Both inflate overloads inflate it
 * unattached, add the root to the parent afterwards if asked, and pass it to bind. Bind looks up
 * each required child by id and builds the binding only when all four are found; otherwise it
 * throws at the first absent id.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.StretchCardExpandTagView;

/**
 * Binding for view_stretch_card: a LinearLayout root with the clickable title row (clTitle with
 * tvTitle and the expand arrow) and the container that holds the tips. All four are required.
 */
public final class ViewStretchCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final StretchCardExpandTagView expand;

  @NonNull
  public final TextView tvTitle;

  private ViewStretchCardBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTitle,
      @NonNull LinearLayout container, @NonNull StretchCardExpandTagView expand,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.container = container;
    this.expand = expand;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStretchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStretchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching, so root is the layout's own root and
    // not the parent, while a non-null parent still supplies the layout params; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.view_stretch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStretchCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to the single throw below; id always holds the
    // last id tried, so with cl_title found but container absent the message names container.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expand;
      StretchCardExpandTagView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here, only after all four children were found.
      return new ViewStretchCardBinding((LinearLayout) rootView, clTitle, container, expand,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
