package remote.common.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.common.R;

/** A {@link ViewBinding} class with a {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * factory method for a view hierarchy designed through the constraint layout.
 */
public final class DialogDateSimulatorBinding implements ViewBinding {

  /** A reference to the root of the view hierarchy created by this binding. */
  private final ConstraintLayout rootView;

  public final Button btnSaveTime;

  public final EditText etDate;

  private DialogDateSimulatorBinding(ConstraintLayout rootView, Button btnSaveTime,
      EditText etDate) {
    this.rootView = rootView;
    this.btnSaveTime = btnSaveTime;
    this.etDate = etDate;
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
  public static DialogDateSimulatorBinding inflate(LayoutInflater inflater) {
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
  public static DialogDateSimulatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout root rather than the
    // parent, which bind needs. The parent still supplies the layout parameters.
    View view = inflater.inflate(R.layout.dialog_date_simulator, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }

    return DialogDateSimulatorBinding.bind(view);
  }

  /**
   * Creates a new instance of this binding for the given root view.
   *
   * @param view The root view of the inflated layout.
   *
   * @return A new instance of this binding containing the references found in the view
   *     hierarchy.
   */
  public static DialogDateSimulatorBinding bind(View view) {

    // ID lookups for the corresponding views
    int id;
    // The lookups run in field order. Because id holds the ID last tried, a break leaves it naming
    // the first view that was not found.
    missingId: {
      id = R.id.btnSaveTime;
      Button btnSaveTime = (Button) ViewBindings.findChildViewById(view, id);
      if (btnSaveTime == null) {
        break missingId;
      }

      id = R.id.etDate;
      EditText etDate = (EditText) ViewBindings.findChildViewById(view, id);
      if (etDate == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException.
      return new DialogDateSimulatorBinding((ConstraintLayout) view, btnSaveTime, etDate);
    }
    // getResourceName returns the full name, in the form package:id/entry, so the message names
    // the view rather than a bare number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
