/*
 * Binds the dialog_player_error_tips2 layout, a CardView holding an AppCompatButton, a line View
 * and two AppCompatTextViews. The inflate overloads inflate it and hand the root to bind. bind
 * resolves the four views in order and throws for the first one absent, so a returned binding
 * always has all four.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.dalvevan.airplay.receiver.R;

public final class DialogPlayerErrorTips2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind supplies these arguments only after each has passed its null check.
   */
  private DialogPlayerErrorTips2Binding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull View line, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.line = line;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerErrorTips2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerErrorTips2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached ensures the CardView root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.dialog_player_error_tips2, parent, false);
    // attachToParent true requires a non-null parent, because addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerErrorTips2Binding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a CardView root; another root type throws a ClassCastException here.
      return new DialogPlayerErrorTips2Binding((CardView) rootView, btnCancel, line, tvContent,
          tvTitle);
    }
    // For example, if tvContent is missing, the lookups stop there, id is R.id.tvContent, and its
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
