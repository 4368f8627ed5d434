/*
 * Reads a string value by reflection. It loads a class by name, creates an instance and invokes a
 * two-String method with key and t. Any failure returns "" rather than t.
 */
package com.ta.utdid2.security;

import apkmanager.stringen.v1.StringUnscrambler;

public class ReflectiveProperties 
{
	 public static String get(String key, String t) 
	 {
	      try 
	      {
		   	   Class<?> localClass = Class.forName(StringUnscrambler._se_v1("").intern());
		       return (String) localClass.getMethod(StringUnscrambler._se_v1("").intern(), new Class[] { String.class, String.class }).invoke(localClass.newInstance(), key, t);
	      }
	      catch (Exception localException) {
	   	  	}
	      return "";
	 }
}
