/*
 * Declares an empty package-private class with no members.
 */
package com.brivefen.dgmobile.adapter;

class PlaceholderStub {
}
