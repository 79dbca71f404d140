package com.garvator.liverecorder.util.model;

/**
 * Mutable pair of strings; both fields are public and may be null.
 */
public class StringPair {
    public String first;
    public String second;

    public StringPair(){}

    public StringPair(String k1, String k2){
        this.first = k1;
        this.second = k2;
    }
}
