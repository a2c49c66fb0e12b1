/*
 * Stateless ButterKnife action that disables each view it is applied to by delegating to
 * ViewActions.disable; one instance is shared.
 */
package com.brironix.weather.base;

import android.view.View;

import butterknife.ButterKnife;

final class DisableAction implements ButterKnife.Action {
	private static final DisableAction INSTANCE = new DisableAction();

	@Override
	public void apply(View view, int n) {
		ViewActions.disable(view, n);
	}

	private DisableAction() {
	}

	public static ButterKnife.Action getInstance() {
		return INSTANCE;
	}
}
