package com.brironix.weather.di.components;

import com.brironix.weather.di.modules.ViewModule;

public class ComponentBuilder3
{

  private AppComponent appComponent;
  private ViewModule   viewModule;

  public static ComponentBuilder3 builder()
  {
	return new ComponentBuilder3();
  }

  public ComponentBuilder3 appComponent(AppComponent appComponent)
  {
	this.appComponent = appComponent;
	return this;
  }

  public ComponentBuilder3 viewModule(ViewModule viewModule)
  {
	this.viewModule = viewModule;
	return this;
  }

  public ViewComponent build()
  {
	return new ViewComponent(appComponent, viewModule);
  }
}
