package remote.common.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.common.R;

/** A {@link ViewBinding} class with a {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * factory method for a layout hierarchy designed through the constraint layout.
 */
public final class ItemParamBinding implements ViewBinding {

  /** A reference to the root of the layout hierarchy created by this binding. */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clContainer;

  public final TextView tvParam;

  private ItemParamBinding(ConstraintLayout rootView, ConstraintLayout clContainer,
      TextView tvParam) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvParam = tvParam;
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
  public static ItemParamBinding inflate(LayoutInflater inflater) {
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
  public static ItemParamBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate is called without attaching so it returns the item root. Attaching, if asked,
    // happens below.
    View view = inflater.inflate(R.layout.item_param, parent, false);
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }

    return ItemParamBinding.bind(view);
  }

  /**
   * Creates a new instance of this binding for the given root view.
   *
   * @param view The root view of the inflated layout.
   *
   * @return A new instance of this binding containing the references found in the view
   *     hierarchy.
   */
  public static ItemParamBinding bind(View view) {
    // clContainer is the root view cast once, so clContainer and getRoot() refer to one object. A
    // root of another type fails with ClassCastException before the tvParam check.
    ConstraintLayout clContainer = (ConstraintLayout) view;

    // ID lookup for the corresponding view
    int id = R.id.tvParam;
    TextView tvParam = (TextView) ViewBindings.findChildViewById(view, id);
    // If tvParam is not found, no binding is made. The exception names the resource, such as
    // package:id/tvParam.
    if (tvParam == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemParamBinding((ConstraintLayout) view, clContainer, tvParam);
  }
}
