/*
 * Field-less event; posting it is the entire signal.
 */
package com.alterel.event;

public class RegisterSuccessEvent {
}
