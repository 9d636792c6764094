/*
 * Payment outcome: the raw result string on success or an error bean on failure.
 */
package com.calnorio.calnorio.util;

import com.calnorio.calnorio.bean.ErrorAppbean;

/**
 * Outcome of an Alipay payment, called on the UI thread.
 */
public interface AlipayCallback {

	void apliySucess(String result);

	void apliyError(ErrorAppbean error);
}
