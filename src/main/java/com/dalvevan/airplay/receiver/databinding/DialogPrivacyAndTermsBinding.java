/*
 * Inflates the privacy and terms dialog and binds its title, plus a label and a separate visit
 * text for both the privacy policy and the terms of use. inflate builds the view tree from
 * dialog_privacy_and_terms and hands it to bind. bind resolves the five children in field order
 * and either returns a binding holding all of them or throws, naming the first absent id. getRoot
 * gives the CardView root.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.dalvevan.airplay.receiver.R;

public final class DialogPrivacyAndTermsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicyVisit;

  @NonNull
  public final AppCompatTextView tvTermsOfUse;

  @NonNull
  public final AppCompatTextView tvTermsOfUseVisit;

  private DialogPrivacyAndTermsBinding(@NonNull CardView rootView, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvPrivacyPolicy, @NonNull AppCompatTextView tvPrivacyPolicyVisit,
      @NonNull AppCompatTextView tvTermsOfUse, @NonNull AppCompatTextView tvTermsOfUseVisit) {
    this.rootView = rootView;
    this.title = title;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPrivacyPolicyVisit = tvPrivacyPolicyVisit;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvTermsOfUseVisit = tvTermsOfUseVisit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // element's layout attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_and_terms, parent, false);
    // addView needs parent to be non-null here. The attach is done apart from inflation, so bind
    // sees the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAndTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      // findChildViewById searches below rootView, so an id placed on the root element itself
      // would not match and would end here.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy_visit;
      AppCompatTextView tvPrivacyPolicyVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyVisit == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      AppCompatTextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use_visit;
      AppCompatTextView tvTermsOfUseVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUseVisit == null) {
        break missingId;
      }

      return new DialogPrivacyAndTermsBinding((CardView) rootView, title, tvPrivacyPolicy,
          tvPrivacyPolicyVisit, tvTermsOfUse, tvTermsOfUseVisit);
    }
    // Reached only through a break, with id holding the failing lookup. For example, a missing
    // tv_terms_of_use reports its resource name, and tv_terms_of_use_visit is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
