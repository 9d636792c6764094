/*
 * Empty final class that declares no members at all.
 */
package com.calnorio.calnorio;

public final class ConstantsHolder
{
}
