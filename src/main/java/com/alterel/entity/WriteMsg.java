package com.alterel.entity;

/**
 * Write-message reply.
 */
public class WriteMsg extends BaseModel {
}
