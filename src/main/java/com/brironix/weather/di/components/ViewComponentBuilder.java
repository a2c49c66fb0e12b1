/*
 * Fluent builder for ViewComponent. Each setter stores its argument and returns this builder.
 * build hands the stored values to the constructor without checking them, with null for any value
 * not set.
 */
package com.brironix.weather.di.components;

import com.brironix.weather.di.modules.ViewModule;

public class ViewComponentBuilder
{

  private AppComponent appComponent;
  private ViewModule   viewModule;

  public static ViewComponentBuilder builder()
  {
	return new ViewComponentBuilder();
  }

  public ViewComponentBuilder appComponent(AppComponent appComponent)
  {
	this.appComponent = appComponent;
	return this;
  }

  public ViewComponentBuilder viewModule(ViewModule viewModule)
  {
	this.viewModule = viewModule;
	return this;
  }

  public ViewComponent build()
  {
	return new ViewComponent(appComponent, viewModule);
  }
}
