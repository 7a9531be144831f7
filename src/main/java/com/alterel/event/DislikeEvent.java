/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.alterel.event;

public class DislikeEvent {
}
