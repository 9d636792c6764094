/*
 * Declares one no-argument callback method for reporting success.
 */
package com.calnorio.calnorio.util;

/**
 * 成功回调
 */
public interface SuccessCallback {
	void sucessInterFace();
}
