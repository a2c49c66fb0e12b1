/*
 * Stateless ButterKnife action that sets each view it is applied to VISIBLE via
 * ViewActions.makeVisible; one instance is shared.
 */
package com.brironix.weather.base;

import android.view.View;

import butterknife.ButterKnife;

final class VisibleAction implements ButterKnife.Action {
	private static final VisibleAction INSTANCE = new VisibleAction();

	@Override
	public void apply(View view, int n) {
		ViewActions.makeVisible(view, n);
	}

	private VisibleAction() {
	}

	public static ButterKnife.Action getInstance() {
		return INSTANCE;
	}
}
