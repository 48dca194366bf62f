/*
 * Binds the dialog_hint_exit layout, a CardView root holding two TextView buttons, two line Views
 * and two text fields. The inflate overloads produce the root and pass it to bind. bind resolves
 * all six ids in order and throws a NullPointerException naming the first one that is absent.
 * Otherwise it returns a binding whose fields never change.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dalvevan.airplay.receiver.R;

public final class DialogHintExitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final View hLine;

  @NonNull
  public final TextView tvHintExitContent;

  @NonNull
  public final TextView tvHintExitTitle;

  @NonNull
  public final View vLine;

  /**
   * Private; bind is the only caller and passes views that it has already found.
   */
  private DialogHintExitBinding(@NonNull CardView rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYes, @NonNull View hLine, @NonNull TextView tvHintExitContent,
      @NonNull TextView tvHintExitTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.hLine = hLine;
    this.tvHintExitContent = tvHintExitContent;
    this.tvHintExitTitle = tvHintExitTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no container layout params until it is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops inflate from returning parent, so bind gets the CardView root it casts below.
    View root = inflater.inflate(R.layout.dialog_hint_exit, parent, false);
    // parent must be non-null on this path, because it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintExitBinding bind(@NonNull View rootView) {
    int id;
    // The search follows declaration order, btnNo first and vLine last; the first null ends it.
    missingId: {
      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.hLine;
      View hLine = ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
        break missingId;
      }

      id = R.id.tvHintExitContent;
      TextView tvHintExitContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHintExitContent == null) {
        break missingId;
      }

      id = R.id.tvHintExitTitle;
      TextView tvHintExitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHintExitTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Casting requires a CardView root; any other root type throws here.
      return new DialogHintExitBinding((CardView) rootView, btnNo, btnYes, hLine, tvHintExitContent,
          tvHintExitTitle, vLine);
    }
    // Resolves the failing id to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
