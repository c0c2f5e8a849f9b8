/*
 * An empty Serializable type whose fixed serialVersionUID keeps serialized copies readable as long
 * as the class shape is unchanged.
 */
package com.app.lizhiyanjiang.beans;

import java.io.Serializable;

/**
 * Handed to MainActivity as the "SzBean" Intent extra; nothing reads a field of it.
 */
public class SzBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
