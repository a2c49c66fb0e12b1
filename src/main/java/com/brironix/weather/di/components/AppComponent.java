package com.brironix.weather.di.components;

import com.brironix.weather.App;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

/**
 * The app-wide component, written by hand: it holds the singletons and runs the members
 * injectors of the tree.
 */
public class AppComponent
{

  private final App app;

  public AppComponent(App app)
  {
	this.app = app;
  }

  public App getApplication()
  {
	return app;
  }

  public RxBus getRxBus()
  {
	return RxBus.getInstance();
  }

  /** BaseFragment has no injected fields. */
  public void inject(BaseFragment fragment)
  {
  }

  /** The tip dialogs have no injected fields. */
  public void inject(BaseTipDialogFragment fragment)
  {
  }
}
