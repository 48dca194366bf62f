/*
 * Binds the dialog_enter_name layout, a CardView holding two plain View dividers, an EditText and
 * three TextViews. The inflate overloads inflate that layout and then call bind on its root. bind
 * checks each of the six ids in turn and throws as soon as one is missing. Only when all are
 * present does it build the immutable binding.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dalvevan.airplay.receiver.R;

public final class DialogEnterNameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and each argument has already passed its null check, so the public
   * fields hold real views.
   */
  private DialogEnterNameBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull View divider2, @NonNull EditText etName, @NonNull TextView tvCancel,
      @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider2 = divider2;
    this.etName = etName;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, because inflate
    // returns parent when attaching.
    View root = inflater.inflate(R.layout.dialog_enter_name, parent, false);
    // attachToParent true with a null parent throws at addView, so those two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterNameBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor; the code after it reads id to name the
    // missing view.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the layout's top-level element is not a CardView, this cast throws a
      // ClassCastException.
      return new DialogEnterNameBinding((CardView) rootView, divider, divider2, etName, tvCancel,
          tvOk, tvTitle);
    }
    // If divider2 is missing, the search stops there, id equals R.id.divider2, and later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
