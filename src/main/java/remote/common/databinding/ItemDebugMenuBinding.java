package remote.common.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.common.R;

/** A {@link ViewBinding} class with a {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * factory method for a layout hierarchy designed through the constraint layout.
 */
public final class ItemDebugMenuBinding implements ViewBinding {

  /** A reference to the root of the layout hierarchy created by this binding. */
  private final ConstraintLayout rootView;

  public final AppCompatTextView tvMenuName;

  /**
   * The constructor is only reachable through bind, so tvMenuName is never null in a created
   * binding.
   */
  private ItemDebugMenuBinding(ConstraintLayout rootView, AppCompatTextView tvMenuName) {
    this.rootView = rootView;
    this.tvMenuName = tvMenuName;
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
  public static ItemDebugMenuBinding inflate(LayoutInflater inflater) {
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
  public static ItemDebugMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Attaching is done separately
    // below.
    View view = inflater.inflate(R.layout.item_debug_menu, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }

    return ItemDebugMenuBinding.bind(view);
  }

  /**
   * Creates a new instance of this binding for the given root view.
   *
   * @param view The root view of the inflated layout.
   *
   * @return A new instance of this binding containing the references found in the view
   *     hierarchy.
   */
  public static ItemDebugMenuBinding bind(View view) {

    // ID lookup for the corresponding view
    int id = R.id.tvMenuName;
    AppCompatTextView tvMenuName = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    // A missing tvMenuName stops binding with a NullPointerException that names the ID. A binding
    // with a null field is never returned.
    if (tvMenuName == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ItemDebugMenuBinding((ConstraintLayout) view, tvMenuName);
  }
}
