/*
 * Declares an empty package-private class with no members.
 */
package com.calnorio.calnorio.adapter;

class ReservedHolderTwo {
}
