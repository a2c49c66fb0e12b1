/*
 * Item and button click callback for a ringtone picker. It passes the picker it was built for, the
 * platform dialog and the clicked index on to the static RingtonePickerDialog.handleItemClick.
 */
package com.brironix.weather.view.dialog;

final class RingtonePickerClickListener implements android.content.DialogInterface.OnClickListener {
    
    private final RingtonePickerDialog dialog;
    
    private RingtonePickerClickListener(RingtonePickerDialog dialog) {
        this.dialog = dialog;
    }
    
    public static android.content.DialogInterface.OnClickListener create(
            RingtonePickerDialog dialog) {
        return createForDialog(dialog);
    }
    
    private static android.content.DialogInterface.OnClickListener createForDialog(
            RingtonePickerDialog dialog) {
        return new RingtonePickerClickListener(dialog);
    }
    
    @java.lang.Override()
    public void onClick(android.content.DialogInterface dialog, int which) {
        // The parameter named dialog shadows the field, so this.dialog is the RingtonePickerDialog
        // and dialog is the platform DialogInterface that was clicked.
        RingtonePickerDialog.handleItemClick(this.dialog, dialog, which);
    }
}
