/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.alterel.event;

public class NearByUdate {
}
