/*
 * Builds a single-choice list from two parallel lists, titles and uris. Index 0 is the system
 * default alarm; after it comes each alarm sound from RingtoneManager's cursor, in cursor order.
 * The chosen uri is kept in selectedUri: it starts from the arguments or saved state,
 * handleItemClick changes it to the uri at the tapped index, and onSaveInstanceState writes it
 * back so it survives recreation.
 */
package com.brironix.weather.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.brironix.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm sounds of the device (the default sound first), one of them checked; OK hands the
 * checked one to the listener.
 */
public class RingtonePickerDialog extends DialogFragment {

    public interface RingtonePickerListener {
        void onRingtoneSelected(Uri ringtoneUri);
    }

    private static final String KEY_SELECTED = "selected_uri";

    private RingtonePickerListener listener;
    /**
     * Filled in step with titles, so uris.get(i) is the sound for row i.
     */
    private final List<Uri> uris = new ArrayList<>();
    private Uri selectedUri;

    public static RingtonePickerDialog newInstance(RingtonePickerListener listener, Uri selectedUri) {
        RingtonePickerDialog dialog = new RingtonePickerDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SELECTED, selectedUri);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(RingtonePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so a choice made before rotation replaces
        // the initial value.
        selectedUri = (savedInstanceState != null ? savedInstanceState : getArguments()).getParcelable(KEY_SELECTED);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.default_alarm_sound));
        uris.add(Settings.System.DEFAULT_ALARM_ALERT_URI);
        RingtoneManager manager = new RingtoneManager(getActivity());
        manager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = manager.getCursor();
        // getRingtoneUri takes the cursor position, so it is read while the cursor sits on the row
        // whose title was just added.
        while (cursor != null && cursor.moveToNext()) {
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            uris.add(manager.getRingtoneUri(cursor.getPosition()));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ringtone)
                .setSingleChoiceItems(titles.toArray(new String[titles.size()]), Math.max(0, uris.indexOf(selectedUri)),
                        RingtonePickerClickListener.create(this))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        // With nothing passed in and nothing tapped, the default alarm uri at
                        // index 0 is sent, matching the row shown as checked.
                        listener.onRingtoneSelected(selectedUri == null ? uris.get(0) : selectedUri);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_SELECTED, selectedUri);
    }

    static void handleItemClick(RingtonePickerDialog picker, DialogInterface dialog, int which) {
        // which is the tapped row index, and it is valid in uris because both lists were filled
        // together.
        picker.selectedUri = picker.uris.get(which);
    }
}
