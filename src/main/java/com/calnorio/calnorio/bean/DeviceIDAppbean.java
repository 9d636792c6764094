/*
 * Holds a single string field, device_id, and nothing else.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class DeviceIDAppbean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String  device_id;

}
