/*
 * Turns the layout R.layout.fragment_troubleshoot_port into an object with typed fields for ten
 * child views. inflate builds the tree, attaches it to a parent if asked, and passes the root to
 * bind. bind checks every id in field order and constructs the object only when all ten are found;
 * otherwise it throws a NullPointerException naming the first missing id. The root itself must be
 * a ConstraintLayout.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import data.sqlite.Preconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.StretchCardGroupView;
import com.dalvevan.airplay.receiver.ui.view.StretchCardView;

public final class FragmentTroubleshootPortBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same View object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final StretchCardGroupView llTipsContainer;

  @NonNull
  public final StretchCardView tips1;

  @NonNull
  public final StretchCardView tips2;

  @NonNull
  public final StretchCardView tips3;

  @NonNull
  public final StretchCardView tips4;

  @NonNull
  public final StretchCardView tips5;

  @NonNull
  public final StretchCardView tips6;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so none of
   * these fields can be null.
   */
  private FragmentTroubleshootPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack,
      @NonNull StretchCardGroupView llTipsContainer, @NonNull StretchCardView tips1,
      @NonNull StretchCardView tips2, @NonNull StretchCardView tips3,
      @NonNull StretchCardView tips4, @NonNull StretchCardView tips5, @NonNull StretchCardView tips6,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.llTipsContainer = llTipsContainer;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.tips3 = tips3;
    this.tips4 = tips4;
    this.tips5 = tips5;
    this.tips6 = tips6;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no container layout parameters and is returned detached.
   */
  @NonNull
  public static FragmentTroubleshootPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets LayoutInflater size the root for that
    // parent; the addView below then attaches it only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_troubleshoot_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootPortBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break happens it holds exactly the id that could not
    // be found.
    int id;
    // Any break jumps past the return to the throw at the end of bind; because lookups run top to
    // bottom, the error names only the first absent view.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = Preconditions.findViewByIdRecursive(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = Preconditions.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_tips_container;
      StretchCardGroupView llTipsContainer = Preconditions.findViewByIdRecursive(rootView, id);
      if (llTipsContainer == null) {
        break missingId;
      }

      id = R.id.tips1;
      StretchCardView tips1 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips2;
      StretchCardView tips2 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tips2 == null) {
        break missingId;
      }

      id = R.id.tips3;
      StretchCardView tips3 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tips3 == null) {
        break missingId;
      }

      id = R.id.tips4;
      StretchCardView tips4 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tips4 == null) {
        break missingId;
      }

      id = R.id.tips5;
      StretchCardView tips5 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tips5 == null) {
        break missingId;
      }

      id = R.id.tips6;
      StretchCardView tips6 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tips6 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root element that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentTroubleshootPortBinding((ConstraintLayout) rootView, clTitle, ivBack,
          llTipsContainer, tips1, tips2, tips3, tips4, tips5, tips6, tvTitle);
    }
    // Example: if clTitle and ivBack are found but ll_tips_container is not, id equals
    // R.id.ll_tips_container, and the message ends with that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
