/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.brivefen.dgmobile.adapter;

class PlaceholderThree {

}
