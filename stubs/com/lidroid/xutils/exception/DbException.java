// Stand-in for the xUtils 2.x library's DbException: a failed database operation.
package com.lidroid.xutils.exception;

/**
 * Only a no-argument constructor here; the library's DbException also takes a message or a cause.
 */
public class DbException extends Exception {
}
