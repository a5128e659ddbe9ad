/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brivefen.dgmobile.ui;

class ReservedStubB {
}
