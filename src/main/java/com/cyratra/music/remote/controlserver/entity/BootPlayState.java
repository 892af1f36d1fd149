/*
 * Plain holder pairing an integer type code with an untyped value, with no behaviour of its own.
 */
package com.cyratra.music.remote.controlserver.entity;

public class BootPlayState {

    public int type;
    public Object value;

}
