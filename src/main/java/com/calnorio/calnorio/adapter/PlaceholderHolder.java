/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calnorio.calnorio.adapter;

class PlaceholderHolder {
}
