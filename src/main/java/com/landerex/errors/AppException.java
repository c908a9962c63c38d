/*
 * Checked exception with an optional message and cause, caught around CambioDia's database writes.
 */
package com.landerex.errors;

public final class AppException extends Exception {
	public
	AppException() {
		super();
	}

	public
	AppException(String message) {
		super(message);
	}

	public
	AppException(String message, Exception e) {
		super(message,e);
	}
}
