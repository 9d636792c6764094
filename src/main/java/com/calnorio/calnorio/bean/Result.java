/*
 * Splits a payment result string into three braced fields. Fields that are absent stay null, and a
 * repeated key keeps its last value.
 */
package com.calnorio.calnorio.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay result text: resultStatus={9000};memo={...};result={...}.
 */
public class Result {

	public String resultStatus;
	public String memo;
	public String result;

	public Result(String raw) {
		// The lazy .*? together with the (;|$) lookahead ends a value only at a "}" followed by
		// ";" or the end of the text, so braces inside a value are kept. DOTALL lets a value span
		// lines. For example, memo={} gives "".
		Matcher m = Pattern.compile("(resultStatus|memo|result)=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL).matcher(raw);
		while (m.find()) {
			if ("resultStatus".equals(m.group(1))) {
				resultStatus = m.group(2);
			} else if ("memo".equals(m.group(1))) {
				memo = m.group(2);
			} else {
				result = m.group(2);
			}
		}
	}
}
