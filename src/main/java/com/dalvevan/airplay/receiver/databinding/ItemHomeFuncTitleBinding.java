/*
 * Turns the layout R.layout.item_home_func_title, whose root must be a ConstraintLayout, into an
 * object with one child field, title. inflate builds the tree, optionally attaches it, and calls
 * bind, which either finds the title view or throws.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import data.sqlite.Preconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.airplay.receiver.R;

public final class ItemHomeFuncTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private ItemHomeFuncTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFuncTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFuncTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters; when attachToParent is true
    // the root is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_home_func_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFuncTitleBinding bind(@NonNull View rootView) {
    // With only one view to find, no id variable or labeled block is needed; R.id.title is used
    // directly in both the lookup and the error path.
    TextView title = Preconditions.findViewByIdRecursive(rootView, R.id.title);
    if (title == null) {
      // If the lookup returns null, the message ends with the package-qualified name of
      // R.id.title.
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemHomeFuncTitleBinding((ConstraintLayout) rootView, title);
  }
}
