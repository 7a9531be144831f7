/*
 * Field-less event; subscribers respond only to its type.
 */
package com.alterel.event;

public class UpdateUserInfoEvent {
}
