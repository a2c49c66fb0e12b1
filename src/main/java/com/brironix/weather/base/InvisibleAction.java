/*
 * Stateless ButterKnife action that sets each view it is applied to INVISIBLE via
 * ViewActions.makeInvisible; one instance is shared.
 */
package com.brironix.weather.base;

import android.view.View;

import butterknife.ButterKnife;

final class InvisibleAction implements ButterKnife.Action {
	private static final InvisibleAction INSTANCE = new InvisibleAction();

	@Override
	public void apply(View view, int n) {
		ViewActions.makeInvisible(view, n);
	}

	private InvisibleAction() {
	}

	public static ButterKnife.Action getInstance() {
		return INSTANCE;
	}
}
