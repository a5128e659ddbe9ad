/*
 * Package-private class with no members, fields or behavior of any kind.
 */
package com.brivefen.dgmobile.adapter;

class ReservedStubP {
}
