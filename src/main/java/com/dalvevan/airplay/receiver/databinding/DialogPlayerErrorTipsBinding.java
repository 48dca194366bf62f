/*
 * Inflates the player error tips dialog and gives typed access to its cancel and OK text buttons,
 * two divider views, and its title and content text. Both inflate overloads end in bind, which
 * finds each required child by id in a fixed order and throws if any is missing. As a result, a
 * returned binding never holds a null field. Callers show getRoot, a CardView, and work through
 * the public fields.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.dalvevan.airplay.receiver.R;

public final class DialogPlayerErrorTipsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final View line;

  @NonNull
  public final View lineV;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPlayerErrorTipsBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk, @NonNull View line,
      @NonNull View lineV, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.line = line;
    this.lineV = lineV;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerErrorTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerErrorTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. The add below is then the only attach step, and it happens only on
    // request.
    View root = inflater.inflate(R.layout.dialog_player_error_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerErrorTipsBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id before searching, so breaking out of this labeled block leaves id
    // set to the first view that was not found.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineV;
      View lineV = ViewBindings.findChildViewById(rootView, id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a CardView.
      return new DialogPlayerErrorTipsBinding((CardView) rootView, btnCancel, btnOk, line, lineV,
          tvContent, tvTitle);
    }
    // Example: if btn_ok is absent, id still holds R.id.btn_ok and the later lookups are skipped.
    // The message then ends with the resource name for btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
