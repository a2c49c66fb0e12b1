/*
 * The component of one fragment, written by hand and built through its Builder. The builder stores
 * the AppComponent and FragmentModule, and build() copies them into a new instance. Each inject
 * overload fills one fragment type, either through MainFragmentInjector or by assigning a new
 * presenter and the RxBus. applicationComponent must be set before build, because every inject
 * uses appComponent directly.
 */
package com.brironix.weather.di.components;

import com.brironix.weather.di.modules.FragmentModule;
import com.brironix.weather.view.fragment.MainFragment;
import com.brironix.weather.view.fragment.MainFragmentInjector;
import com.brironix.weather.view.fragment.WeatherFragment;
import com.brironix.weather.presenter.WidgetLocalPresenter;
import com.brironix.weather.presenter.WidgetOnlinePresenter;
import com.brironix.weather.view.fragment.WidgetFragment;
import com.brironix.weather.view.fragment.WidgetLocalFragment;
import com.brironix.weather.view.fragment.WidgetOnlineFragment;

/**
 * The component of one fragment, written by hand on top of the app component, with its builder.
 */
public class DaggerFragmentComponent
{

  private final AppComponent   appComponent;
  private final FragmentModule fragmentModule;

  private DaggerFragmentComponent(Builder builder)
  {
	this.appComponent = builder.appComponent;
	this.fragmentModule = builder.fragmentModule;
  }

  public void inject(MainFragment fragment)
  {
	// Member filling for this fragment is done by MainFragmentInjector with the app component.
	MainFragmentInjector.inject(appComponent, fragment);
  }

  public void inject(WeatherFragment fragment)
  {
	// WeatherFragment goes through MainFragmentInjector.inject as well, with the same app
	// component.
	MainFragmentInjector.inject(appComponent, fragment);
  }

  public void inject(WidgetFragment fragment)
  {
	// Each injection builds a new presenter around the app's single repository, so fragments share
	// the repository but not their presenters.
	fragment.presenter = new com.brironix.weather.presenter.AppComponent(appComponent.getWeatherApi());
	fragment.eventBus = appComponent.getRxBus();
  }

  public void inject(WidgetLocalFragment fragment)
  {
	// Same pattern for the local widget list: a fresh presenter per fragment over the shared
	// repository.
	fragment.presenter = new WidgetLocalPresenter(appComponent.getWeatherApi());
	fragment.eventBus = appComponent.getRxBus();
  }

  public void inject(WidgetOnlineFragment fragment)
  {
	fragment.presenter = new WidgetOnlinePresenter(appComponent.getWeatherApi());
	fragment.eventBus = appComponent.getRxBus();
  }

  public static Builder builder()
  {
	return new Builder();
  }

  public static class Builder
  {

	private AppComponent   appComponent;
	private FragmentModule fragmentModule;

	public Builder applicationComponent(AppComponent appComponent)
	{
	  this.appComponent = appComponent;
	  return this;
	}

	public Builder fragmentModule(FragmentModule fragmentModule)
	{
	  this.fragmentModule = fragmentModule;
	  return this;
	}

	/**
	 * Copies whatever was set, nulls included. Calling build twice yields two components that
	 * share the same AppComponent.
	 */
	public DaggerFragmentComponent build()
	{
	  return new DaggerFragmentComponent(this);
	}
  }
}
