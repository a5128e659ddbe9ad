/*
 * Empty package-private class; nothing is declared inside its body at all.
 */
package com.brivefen.dgmobile.adapter;

class ReservedStubN {
}
