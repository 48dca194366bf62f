package remote.common.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import remote.common.R;

/** A {@link ViewBinding} class with a {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * factory method for a layout hierarchy designed through the constraint layout.
 */
public final class ViewDebugMenuBinding implements ViewBinding {

  /** A reference to the root of the layout hierarchy created by this binding. */
  private final ConstraintLayout rootView;

  public final CardView cvClose;

  public final RecyclerView rvMenu;

  public final AppCompatTextView tvCloseMenu;

  /**
   * The constructor is private and used only after all three lookups succeed, so cvClose, rvMenu
   * and tvCloseMenu are never null.
   */
  private ViewDebugMenuBinding(ConstraintLayout rootView, CardView cvClose, RecyclerView rvMenu,
      AppCompatTextView tvCloseMenu) {
    this.rootView = rootView;
    this.cvClose = cvClose;
    this.rvMenu = rvMenu;
    this.tvCloseMenu = tvCloseMenu;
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
  public static ViewDebugMenuBinding inflate(LayoutInflater inflater) {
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
  public static ViewDebugMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the menu root instead of the parent. The
    // parent still supplies the layout parameters.
    View view = inflater.inflate(R.layout.view_debug_menu, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }

    return ViewDebugMenuBinding.bind(view);
  }

  /**
   * Creates a new instance of this binding for the given root view.
   *
   * @param view The root view of the inflated layout.
   *
   * @return A new instance of this binding containing the references found in the view
   *     hierarchy.
   */
  public static ViewDebugMenuBinding bind(View view) {

    // ID lookups for the corresponding views
    int id;
    // The lookups run in field order, and id is updated before each one. A break therefore reports
    // the first missing view only.
    missingId: {
      id = R.id.cvClose;
      CardView cvClose = (CardView) ViewBindings.findChildViewById(view, id);
      if (cvClose == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tvCloseMenu;
      AppCompatTextView tvCloseMenu = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (tvCloseMenu == null) {
        break missingId;
      }

      return new ViewDebugMenuBinding((ConstraintLayout) view, cvClose, rvMenu, tvCloseMenu);
    }
    // The message holds the full resource name rather than the integer ID.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
