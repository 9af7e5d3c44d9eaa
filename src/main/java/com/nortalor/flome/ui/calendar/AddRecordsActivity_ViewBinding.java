/*
 * Connects four required controls of an AddRecordsActivity layout to debouncing listeners, and
 * removes those listeners again in unbind. Each listener calls the activity's onClick. Build it on
 * the UI thread once the layout exists, and call unbind only once.
 */
package com.nortalor.flome.ui.calendar;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class AddRecordsActivity_ViewBinding implements Unbinder {
  private AddRecordsActivity target;

  private View btnSave;

  private View ivBack;

  private View wtvWeight;

  private View etNote;

  @UiThread
  public AddRecordsActivity_ViewBinding(AddRecordsActivity target, View source) {
    this.target = target;

    View view;
    // Throws when source lacks this id, and puts the description in the message. A layout missing
    // any of the four controls therefore fails here, not on the first tap.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSave = view;
    view.setOnClickListener(new AddRecordsSaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBack = view;
    view.setOnClickListener(new AddRecordsBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.wtvWeight, "method 'onClick'");
    wtvWeight = view;
    view.setOnClickListener(new AddRecordsWeightClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.etNote, "method 'onClick'");
    etNote = view;
    view.setOnClickListener(new AddRecordsNoteClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Setting target to null first makes a second unbind throw instead of reusing the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSave.setOnClickListener(null);
    btnSave = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
    wtvWeight.setOnClickListener(null);
    wtvWeight = null;
    etNote.setOnClickListener(null);
    etNote = null;
  }
}
