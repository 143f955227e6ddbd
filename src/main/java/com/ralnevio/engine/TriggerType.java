/*
 * Lists what can start a download; a user click is the only value.
 */
package com.ralnevio.engine;

/**
 * What started a download; its ordinal travels as arg1 of the start message.
 */
public enum TriggerType {
    TYPE_USERCLICK
}
