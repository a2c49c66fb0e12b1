package com.brironix.adcommon;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the ad layer's helpers (the ad layer is not rebuilt): no device is treated as a
 * Nexus or as rooted; ad pictures are saved under DCIM by the hash of their URL.
 */
public class Utils
{

  public static boolean isNexus()
  {
	return false;
  }

  public static boolean isRooted(Context context)
  {
	return false;
  }

  public static String hashKeyForDisk(String key)
  {
	try
	{
	  return new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))).toString(16);
	}
	catch (Exception e)
	{
	  return String.valueOf(key.hashCode());
	}
  }

  public static File getDCIMFile(Context context, String folder, String name)
  {
	File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
	dir.mkdirs();
	return new File(dir, name);
  }
}
