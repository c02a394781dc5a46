/*
 * Inflates or wraps the country_picker_box layout and keeps typed references to its root
 * LinearLayout and its CountryCodePicker child. Both inflate overloads end in bind, which looks up
 * the picker by id and either builds the holder or throws, naming the missing id.
 */
package com.aldavio.velrilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.aldavio.velrilix.R;

public final class CountryPickerBoxBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CountryCodePicker countryCodePicker;

  private CountryPickerBoxBinding(LinearLayout rootView,
      CountryCodePicker countryCodePicker) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CountryPickerBoxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CountryPickerBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the view afterwards, so the returned
    // root is the layout's own root and not the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.country_picker_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CountryPickerBoxBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CountryPickerBoxBinding((LinearLayout) rootView, countryCodePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
