/*
 * Immutable label, value and Spanned text for one item, plus one static selectedIndex shared by
 * every instance.
 */
package com.solnomex.account;

import android.text.Spanned;

public final class SpannedItem {
	public static void setSelectedIndex(int selectedIndex) {
		SpannedItem.selectedIndex = selectedIndex;
	}


	public static int getSelectedIndex() {
		return selectedIndex;
	}
	
	public SpannedItem(String label, String value, Spanned text) {
		this.label = label;
		this.value = value;
		this.text = text;
	}
	/**
	 * Starts at -1 and lives for the whole process, because it is static and not tied to any item.
	 */
	private static int selectedIndex = -1;
	private String label;
	private String value;
	private Spanned text;

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public Spanned getText() {
		return text;
	}
}
