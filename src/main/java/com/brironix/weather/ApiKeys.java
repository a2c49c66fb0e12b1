package com.brironix.weather;

import java.io.InputStream;
import java.util.Properties;

/**
 * Keys the app uses, read from the plain settings file assets/api_keys.properties shipped with
 * the app.
 */
public class ApiKeys
{

  private static Properties keys;

  public static synchronized String getApiKey(String name)
  {
	if (keys == null)
	{
	  keys = new Properties();
	  try (InputStream in = App.getInstance().getAssets().open("api_keys.properties"))
	  {
		keys.load(in);
	  } catch (Exception e)
	  {
		throw new IllegalStateException("api_keys.properties", e);
	  }
	}
	return keys.getProperty(name);
  }
}
