/*
 * Lists alarms from an AlarmCursor through the base cursor adapter, using one holder type for
 * every row. Click handling and tracking of the current item are left to BaseViewHolder.
 */
package com.brironix.alarmclock.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.alarmclock.Alarm;
import com.brironix.alarmclock.data.AlarmCursor;
import com.brironix.alarmclock.util.TimeFormatter;
import com.brironix.weather.R;

/**
 * The set alarms, a row each with the time it rings; a click on a row reports its alarm.
 */
public class AlarmsAdapter extends BaseCursorAdapter<Alarm, AlarmsAdapter.AlarmViewHolder, AlarmCursor> {

    public AlarmsAdapter(ItemListener<Alarm> listener) {
        super(listener);
    }

    @Override
    protected AlarmViewHolder newHolder(ViewGroup parent, ItemListener<Alarm> listener, int viewType) {
        return new AlarmViewHolder(parent, listener);
    }

    public static class AlarmViewHolder extends BaseViewHolder<Alarm> {

        public AlarmViewHolder(ViewGroup parent, ItemListener<Alarm> listener) {
            super(parent, R.layout.item_alarm, listener);
        }

        @Override
        public void onBind(Alarm alarm) {
            // The root view of item_alarm must be a TextView, because itemView is cast to one and
            // given the remove-alarm string filled with the alarm's formatted ring time.
            super.onBind(alarm);
            ((TextView) itemView).setText(getContext().getString(R.string.remove_alarm, TimeFormatter.formatTime(getContext(), alarm.ringsAt())));
        }
    }
}
