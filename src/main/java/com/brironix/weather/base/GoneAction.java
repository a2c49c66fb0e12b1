/*
 * Stateless ButterKnife action that sets each view it is applied to GONE via ViewActions.makeGone;
 * one instance is shared.
 */
package com.brironix.weather.base;

import android.view.View;

import butterknife.ButterKnife;

final class GoneAction implements ButterKnife.Action {
	private static final GoneAction INSTANCE = new GoneAction();

	@Override
	public void apply(View view, int n) {
		ViewActions.makeGone(view, n);
	}

	private GoneAction() {
	}

	public static ButterKnife.Action getInstance() {
		return INSTANCE;
	}
}
