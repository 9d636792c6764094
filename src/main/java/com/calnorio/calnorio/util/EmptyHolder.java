/*
 * Declares a package-private class with no members or behavior.
 */
package com.calnorio.calnorio.util;

class EmptyHolder {
}
