/*
 * Plain holder for a single TextView reference named label.
 */
package com.solnomex.account;

import android.widget.TextView;

final class TextHolder {
	TextView label;
}
