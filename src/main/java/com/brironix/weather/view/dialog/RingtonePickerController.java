/*
 * Shows ringtone picker dialogs through the fragment manager and attaches the listener supplied at
 * construction. The listener is attached both to newly shown pickers and to any picker already
 * registered under a tag.
 */
package com.brironix.weather.view.dialog;

public class RingtonePickerController extends BaseDialogController<RingtonePickerDialog> {
    
    private static final java.lang.String TAG = "RingtonePickerCtrller";
    
    private final RingtonePickerDialog.RingtonePickerListener listener;
    
    public RingtonePickerController(android.support.v4.app.FragmentManager fm, RingtonePickerDialog.RingtonePickerListener listener) {
        super(fm);
        this.listener = listener;
    }
    
    public void show(android.net.Uri selectedUri, java.lang.String tag) {
        // Each call builds a new picker, with the listener and the currently selected URI passed
        // in at creation.
        final RingtonePickerDialog dialog = RingtonePickerDialog.newInstance(listener, selectedUri);
        showDialog(dialog, tag);
    }
    
    @java.lang.Override()
    public void attachListener(java.lang.String tag) {
        // Covers a picker that already exists under tag but needs its listener set again. When
        // nothing is found under that tag, nothing happens.
        final RingtonePickerDialog dialog = findDialog(tag);
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }
}
