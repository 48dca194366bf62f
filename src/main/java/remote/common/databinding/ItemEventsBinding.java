package remote.common.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import remote.common.R;

/** A {@link ViewBinding} class with a {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * factory method for a layout hierarchy designed through the constraint layout.
 */
public final class ItemEventsBinding implements ViewBinding {

  /** A reference to the root of the layout hierarchy created by this binding. */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clContainer;

  public final RecyclerView rvParams;

  public final TextView tvEventsId;

  public final TextView tvTime;

  private ItemEventsBinding(ConstraintLayout rootView, ConstraintLayout clContainer,
      RecyclerView rvParams, TextView tvEventsId, TextView tvTime) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rvParams = rvParams;
    this.tvEventsId = tvEventsId;
    this.tvTime = tvTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new instance of this binding using the layout inflater
   * provided.
   *
   * @param inflater The layout inflater to be used for the inflation of
   *                 those views that are needed in this binding.
   *
   * @return A new instance of this binding containing the references created during the layout
   *     inflation.
   */
  public static ItemEventsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates a new instance of this binding using the layout inflater
   * and parent view provided.
   *
   * @param inflater The layout inflater to be used for the inflation of
   *                 those views that are needed in this binding.
   *
   * @param parent The ViewGroup used for the layout parameters and, if requested,
   *               as the parent of the inflated view.
   *
   * @param attachToParent Whether to add the inflated view to the parent.
   *
   * @return A new instance of this binding containing the references created during the layout
   *     inflation.
   */
  public static ItemEventsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root rather than parent, and the root is
    // what bind expects.
    View view = inflater.inflate(R.layout.item_events, parent, false);
    // attachToParent true requires a non-null parent. Otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }

    return ItemEventsBinding.bind(view);
  }

  /**
   * Creates a new instance of this binding for the given root view.
   *
   * @param view The root view of the inflated layout.
   *
   * @return A new instance of this binding containing the references found in the view
   *     hierarchy.
   */
  public static ItemEventsBinding bind(View view) {
    // clContainer is the root view itself, so it and getRoot() return the same object. A root that
    // is not a ConstraintLayout throws ClassCastException before any ID is checked.
    ConstraintLayout clContainer = (ConstraintLayout) view;

    // ID lookups for the corresponding views
    int id;
    // id always holds the ID being looked up, so after a break the message names the first missing
    // view in the order rvParams, tvEventsId, tvTime.
    missingId: {
      id = R.id.rvParams;
      RecyclerView rvParams = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvParams == null) {
        break missingId;
      }

      id = R.id.tvEventsId;
      TextView tvEventsId = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvEventsId == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemEventsBinding((ConstraintLayout) view, clContainer, rvParams, tvEventsId,
          tvTime);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
