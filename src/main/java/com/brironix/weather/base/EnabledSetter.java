/*
 * Stateless ButterKnife setter passing each view and Boolean value to ViewActions.setEnabled; a
 * null value fails on unboxing there.
 */
package com.brironix.weather.base;

import android.view.View;

import butterknife.ButterKnife;

final class EnabledSetter implements ButterKnife.Setter {
	private static final EnabledSetter INSTANCE = new EnabledSetter();

	@Override
	public void set(View view, Object bl, int n) {
		ViewActions.setEnabled(view, (Boolean) bl, n);
	}

	private EnabledSetter() {
	}

	public static ButterKnife.Setter getInstance() {
		return INSTANCE;
	}
}
