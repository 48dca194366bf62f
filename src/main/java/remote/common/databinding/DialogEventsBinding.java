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
 * factory method for a view hierarchy designed through the constraint layout.
 */
public final class DialogEventsBinding implements ViewBinding {

  /** A reference to the root of the view hierarchy created by this binding. */
  private final ConstraintLayout rootView;

  public final RecyclerView rvList;

  public final TextView tvClear;

  public final TextView tvClose;

  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, and all four view fields are
   * non-null there.
   */
  private DialogEventsBinding(ConstraintLayout rootView, RecyclerView rvList, TextView tvClear,
      TextView tvClose, TextView tvTitle) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvClear = tvClear;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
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
  public static DialogEventsBinding inflate(LayoutInflater inflater) {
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
  public static DialogEventsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root, not the parent. The parent,
    // if given, still supplies the layout parameters.
    View view = inflater.inflate(R.layout.dialog_events, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }

    return DialogEventsBinding.bind(view);
  }

  /**
   * Creates a new instance of this binding for the given root view.
   *
   * @param view The root view of the inflated layout.
   *
   * @return A new instance of this binding containing the references found in the view
   *     hierarchy.
   */
  public static DialogEventsBinding bind(View view) {

    // ID lookups for the corresponding views
    int id;
    // Each lookup overwrites id first, so on a break the exception names only the earliest missing
    // view among rvList, tvClear, tvClose and tvTitle.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEventsBinding((ConstraintLayout) view, rvList, tvClear, tvClose, tvTitle);
    }
    // The message carries the resource name, such as package:id/tvClose, rather than the raw
    // integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
