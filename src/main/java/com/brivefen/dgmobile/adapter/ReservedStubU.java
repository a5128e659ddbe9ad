/*
 * Package-private class with an empty body: no state and no methods.
 */
package com.brivefen.dgmobile.adapter;

class ReservedStubU {
}
