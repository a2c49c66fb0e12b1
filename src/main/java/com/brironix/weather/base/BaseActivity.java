package com.brironix.weather.base;

import android.os.Bundle;

import com.brironix.weather.App;
import com.brironix.weather.di.components.ActivityComponent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity
{

  private boolean destroyed;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
	super.onCreate(savedInstanceState);
	// Injection runs before the subclass sets its content view and binds it.
	initializeInjector();
  }

  @Override
  protected void onDestroy()
  {
	destroyed = true;
	super.onDestroy();
  }

  /**
   * Subclasses inject their dependencies here; it runs during onCreate.
   */
  protected abstract void initializeInjector();

  protected ActivityComponent getActivityComponent()
  {
	return new ActivityComponent(App.getInstance().getAppComponent(), this);
  }

  public boolean isDestryed()
  {
	return destroyed;
  }
}
