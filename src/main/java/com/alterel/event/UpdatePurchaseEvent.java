/*
 * Marker event with no fields; receivers react to its type.
 */
package com.alterel.event;

public class UpdatePurchaseEvent {
}
