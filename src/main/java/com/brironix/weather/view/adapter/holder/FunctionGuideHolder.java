/*
 * Renders the function guide card from the adapter's guide list and horoscope state, and reports
 * user choices through RxBus events rather than changing any data itself. With no guides the card
 * hides. Otherwise it lists the guide titles one per line and labels the horoscope button by
 * whether signs are present. When signs are present, it builds one tappable chip per sign,
 * highlights the picked one and shows the horoscope text below.
 */
package com.brironix.weather.view.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.ConstellationModel;
import com.brironix.weather.api.model.FunctionGuideModel;
import com.brironix.weather.api.model.HoroscopeModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import java.util.List;

/**
 * Function guide card: the features it offers. Its button shows or hides the horoscope (event
 * 292); shown, the signs (a tap picks one: event 161) and today's horoscope of the picked sign.
 */
public class FunctionGuideHolder extends AbsWeatherItemHolder {
    private final TextView tvTitle, tvHoroscope;
    private final Button btnHoroscope;
    private final LinearLayout llSigns;

    public FunctionGuideHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_guide_title);
        btnHoroscope = (Button) itemView.findViewById(R.id.btn_horoscope);
        llSigns = (LinearLayout) itemView.findViewById(R.id.ll_signs);
        tvHoroscope = (TextView) itemView.findViewById(R.id.tv_horoscope);
        hideViews();
    }

    /** signs is null while the horoscope is hidden. */
    public void bindData(List<FunctionGuideModel> guides, List<ConstellationModel> signs, ConstellationModel picked, HoroscopeModel horoscope) {
        // guides is read directly and must not be null; an empty list hides the whole card.
        if (guides.isEmpty()) {
            hideViews();
            return;
        }
        showViews();
        StringBuilder titles = new StringBuilder();
        for (FunctionGuideModel guide : guides) {
            // A newline goes before every title except the first, so titles A and B give "A\nB".
            titles.append(titles.length() == 0 ? "" : "\n").append(guide.getTitle());
        }
        tvTitle.setText(titles);
        btnHoroscope.setText(signs == null ? R.string.horoscope_show : R.string.horoscope_hide);
        // The posted flag is the requested state: true while the horoscope is hidden asks to show
        // it, false asks to hide it. The lambda captures this bind's signs, so the button follows
        // a state change only after the next bind.
        btnHoroscope.setOnClickListener(v -> RxBus.getInstance().post(new EventCodes(292, signs == null)));
        llSigns.removeAllViews();
        // The null check sits in the loop condition, so a hidden horoscope leaves the chip row
        // empty.
        for (int i = 0; signs != null && i < signs.size(); i++) {
            ConstellationModel sign = signs.get(i);
            TextView chip = new TextView(itemView.getContext());
            chip.setPadding(16, 8, 16, 8);
            chip.setTextColor(Color.WHITE);
            // The picked sign is matched by channel id, not by reference, so a pick kept from an
            // older list still highlights.
            chip.setBackgroundColor(picked != null && picked.getChannelId() == sign.getChannelId() ? 0x66FFFFFF : Color.TRANSPARENT);
            chip.setText(sign.getName());
            chip.setOnClickListener(v -> RxBus.getInstance().post(new EventCodes(161, sign)));
            llSigns.addView(chip);
        }
        // Text shows only when both signs and horoscope are present, so hiding the horoscope
        // clears the text even if one is still held.
        tvHoroscope.setText(signs == null || horoscope == null ? null : horoscope.getContent());
    }
}
