/*
 * Maps the app's two gender choices to one-letter codes.
 */
package com.calnorio.calnorio.util;

public class UserData {

	/**
	 * getValue() is the gender sent to the server.
	 */
	public enum UserSex {
		boy("m"), gril("f");

		private final String value;

		UserSex(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
