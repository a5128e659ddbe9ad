/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brivefen.dgmobile;

class UnusedPlaceholder {
	
}
