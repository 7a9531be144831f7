/*
 * Marker event with no data; posting it is the whole signal.
 */
package com.alterel.event;

public class MatchSuccess {
}
