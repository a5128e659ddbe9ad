/*
 * Subclass of UnionPayActivity that declares no members, so all its behaviour is inherited.
 */
package com.brivefen.dgmobile.unionpay;

import com.brivefen.dgmobile.UnionPayActivity;

public class JARActivity extends UnionPayActivity {
}
