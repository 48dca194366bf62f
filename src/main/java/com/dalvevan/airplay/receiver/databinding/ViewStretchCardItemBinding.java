/*
 * Binds the view_stretch_card_item layout: inflate inflates it, optionally adds it to the parent,
 * and hands the root to bind. Bind checks the content text first, then the number, and throws for
 * the first one absent.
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

import com.dalvevan.airplay.receiver.R;

/**
 * Binding for view_stretch_card_item: one numbered tip, a LinearLayout root with the number and
 * the content text, both required.
 */
public final class ViewStretchCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsNumber;

  private ViewStretchCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTipsContent, @NonNull TextView tvTipsNumber) {
    this.rootView = rootView;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsNumber = tvTipsNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStretchCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStretchCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens by hand below so bind gets
    // the item root, not the parent.
    View root = inflater.inflate(R.layout.view_stretch_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStretchCardItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that failed.
    missingId: {
      id = R.id.tv_tips_content;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_tips_number;
      TextView tvTipsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsNumber == null) {
        break missingId;
      }

      // Unchecked cast: a root of another type fails here even when both texts exist.
      return new ViewStretchCardItemBinding((LinearLayout) rootView, tvTipsContent, tvTipsNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, e.g. one ending in id/tv_tips_number when only the
    // number view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
