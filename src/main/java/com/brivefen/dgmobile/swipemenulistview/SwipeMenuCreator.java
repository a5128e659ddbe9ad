/*
 * Callback through which a caller fills a given SwipeMenu.
 */
package com.brivefen.dgmobile.swipemenulistview;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);
}
