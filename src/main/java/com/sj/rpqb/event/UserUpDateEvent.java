/*
 * Marker message with no fields; its type alone is the signal.
 */
package com.sj.rpqb.event;

public class UserUpDateEvent {
}
