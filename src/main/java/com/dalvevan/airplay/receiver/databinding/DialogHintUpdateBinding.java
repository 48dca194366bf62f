/*
 * Binds the dialog_hint_update layout: a ConstraintLayout root around a CardView, two TextView
 * buttons, two line Views, an ImageView and a text field. The inflate overloads create the root
 * and send it to bind. bind fetches the seven views in sequence and throws on the first one
 * absent. The root type here differs from the nested cslHintUpdate, which is a CardView field of
 * its own.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;

public final class DialogHintUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final CardView cslHintUpdate;

  @NonNull
  public final View hLine;

  @NonNull
  public final ImageView hintUpdateIcon;

  @NonNull
  public final TextView tvHintUpdate;

  @NonNull
  public final View vLine;

  /**
   * Only bind builds instances, after confirming that all seven views exist.
   */
  private DialogHintUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnUpdate, @NonNull CardView cslHintUpdate, @NonNull View hLine,
      @NonNull ImageView hintUpdateIcon, @NonNull TextView tvHintUpdate, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.cslHintUpdate = cslHintUpdate;
    this.hLine = hLine;
    this.hintUpdateIcon = hintUpdateIcon;
    this.tvHintUpdate = tvHintUpdate;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer ConstraintLayout, not the cslHintUpdate card inside it.
    return rootView;
  }

  @NonNull
  public static DialogHintUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root; parent, when
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_hint_update, parent, false);
    // Calls addView on parent directly, so a null parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintUpdateBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step leaves this block early, with id pointing at the view that failed.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The card is found by id like any other child, so its absence is reported the same way.
      id = R.id.cslHintUpdate;
      CardView cslHintUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cslHintUpdate == null) {
        break missingId;
      }

      id = R.id.hLine;
      View hLine = ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
        break missingId;
      }

      id = R.id.hintUpdateIcon;
      ImageView hintUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintUpdateIcon == null) {
        break missingId;
      }

      id = R.id.tvHintUpdate;
      TextView tvHintUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvHintUpdate == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; a different root type throws a
      // ClassCastException.
      return new DialogHintUpdateBinding((ConstraintLayout) rootView, btnCancel, btnUpdate,
          cslHintUpdate, hLine, hintUpdateIcon, tvHintUpdate, vLine);
    }
    // For example, a missing hintUpdateIcon ends the search after hLine, and its resource name
    // appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
