/*
 * Turns the layout R.layout.item_events_test into an object whose root also serves as its
 * clContainer field, plus three child views found by id. inflate builds and optionally attaches
 * the tree, then bind casts the root and looks up each child in order. bind returns a complete
 * instance, or throws a NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevan.airplay.receiver.R;

public final class ItemEventsTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView and getRoot, because bind assigns both from the one view it
   * is given.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView rvParams;

  @NonNull
  public final TextView tvEventsId;

  @NonNull
  public final TextView tvTime;

  private ItemEventsTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RecyclerView rvParams,
      @NonNull TextView tvEventsId, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rvParams = rvParams;
    this.tvEventsId = tvEventsId;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventsTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that parent only supplies layout parameters; the root is
    // attached by the addView below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_events_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventsTestBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    ConstraintLayout clContainer = (ConstraintLayout) rootView;

    // clContainer is cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any id is checked.
    int id;
    // A break here skips the constructor and falls through to the throw; lookups run in field
    // order, so id names the first view that was not found.
    missingId: {
      id = R.id.rv_params;
      RecyclerView rvParams = Preconditions.findViewByIdRecursive(rootView, id);
      if (rvParams == null) {
        break missingId;
      }

      id = R.id.tv_events_id;
      TextView tvEventsId = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvEventsId == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemEventsTestBinding((ConstraintLayout) rootView, clContainer, rvParams,
          tvEventsId, tvTime);
    }
    // Example: if rv_params is found but tv_events_id is not, id equals R.id.tv_events_id, and its
    // package-qualified resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
