/*
 * Empty package-private class with no members or behaviour.
 */
package com.brivefen.dgmobile.adapter;

class Placeholder {}
