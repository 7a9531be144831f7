/*
 * Field-less event; subscribers react to its type alone.
 */
package com.alterel.event;

public class MessageEvent {
}
