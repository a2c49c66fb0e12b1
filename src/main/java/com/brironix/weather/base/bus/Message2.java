/*
 * Minimal event holding an int code and an optional payload; its four constants have the same
 * values as the same-named constants in EventCodes.
 */
package com.brironix.weather.base.bus;

public class Message2
{
  public static final int	CODE_272	= 272;
  public static final int	CODE_273	= 273;
  public static final int	CODE_274	= 274;
  public static final int	CODE_275	= 275;

  public int			 what;
  public Object		  obj;

  public Message2(int what, Object o)
  {
	this.what = what;
	this.obj = o;
  }
  public Message2(int what)
  {
	this.what = what;
  }
}
