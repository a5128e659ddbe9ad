/*
 * Empty package-private class declaration; it has no fields or methods.
 */
package com.brivefen.dgmobile.adapter;

class SearchGridAdapterStub {
}
