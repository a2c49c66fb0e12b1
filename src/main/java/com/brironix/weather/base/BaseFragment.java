/*
 * Base fragment that, once its view exists, keeps the root view, runs app-level injection and
 * binds ButterKnife views, then unbinds them when the view is destroyed. It also records the
 * latest user-visible hint for subclasses.
 */
package com.brironix.weather.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brironix.weather.App;
import com.brironix.weather.di.components.AppComponent;
import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment extends RxFragment
{

  private Unbinder unbinder;

  /**
   * Starts false and changes only through setUserVisibleHint.
   */
  private boolean isActive = false;
  protected View	rootView;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
	super.onViewCreated(view, savedInstanceState);
	this.rootView = view;
	getApplicationComponent().inject(this);
	unbinder = ButterKnife.bind(this, view);
  }

  @Override
  public void onDestroyView()
  {
	super.onDestroyView();
	try
	{
	  // Null when onViewCreated never ran; any exception from unbind is ignored, so view teardown
	  // carries on.
	  if (unbinder != null)
		unbinder.unbind();
	}
	catch (Exception e)
	{}
  }

  protected AppComponent getApplicationComponent()
  {
	return App.getInstance().getAppComponent();
  }

  @Override
  public void setUserVisibleHint(boolean isActive)
  {
	super.setUserVisibleHint(isActive);
	this.isActive = isActive;
  }

  protected boolean isActive()
  {
	return isActive;
  }
}
