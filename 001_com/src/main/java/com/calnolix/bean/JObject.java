package com.calnolix.bean;

/**
 * Key/label pair for Swing lists and combo boxes. The key is fixed at construction; only the label
 * can change.
 */
public class JObject {
	private String key;

	private String label;

	/**
	 * Returns the label so Swing components display it instead of the key.
	 */
	@Override
	public String toString() {
		return this.label;
	}

	public JObject(String key, String label) {
		super();
		this.key = key;
		this.label = label;
	}

	/**
	 * @return the key
	 */
	public final String getKey() {
		return this.key;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}
}
