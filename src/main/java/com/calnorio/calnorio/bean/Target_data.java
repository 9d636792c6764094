/*
 * Declares no fields and, unlike the other beans, does not implement Serializable.
 */
package com.calnorio.calnorio.bean;

public class Target_data {

}
