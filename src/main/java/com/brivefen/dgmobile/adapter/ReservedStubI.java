/*
 * Empty package-private class; it declares no fields, methods or behavior.
 */
package com.brivefen.dgmobile.adapter;

class ReservedStubI {
}
