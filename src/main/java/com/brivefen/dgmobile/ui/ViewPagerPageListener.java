/*
 * Gives ViewPager's page-change callback this package's name, adding no methods.
 */
package com.brivefen.dgmobile.ui;

import android.support.v4.view.ViewPager;

public interface ViewPagerPageListener extends ViewPager.OnPageChangeListener {

}
