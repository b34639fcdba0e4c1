/*
 * Pairs a specId with an afterStock value held as a string.
 */
package com.ralvovex.posboss.operation.model;

public class SubmitChecksInfo {
    public int specId;
    public String afterStock;
}
