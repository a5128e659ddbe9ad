package com.brivefen.dgmobile;

/**
 * 农商行银联: the same bank pay page as NongShangPayWebActivity (extras title, url, param).
 */
public class NongShangUniocdPayActivity extends NongShangPayWebActivity {
}
