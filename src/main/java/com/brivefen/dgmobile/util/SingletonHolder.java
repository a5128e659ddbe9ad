/*
 * Holds IntPairListener, a callback interface that receives a pair of ints.
 */
package com.brivefen.dgmobile.util;

public class SingletonHolder {
	
	private static String tag = "";
	private static SingletonHolder instance = null;
	
	public interface IntPairListener {
		void onIntPair(int first, int second);
	}
	
}
