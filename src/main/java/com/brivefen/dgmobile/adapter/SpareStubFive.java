/*
 * Empty package-private class with no members or behavior.
 */
package com.brivefen.dgmobile.adapter;

class SpareStubFive {
}
