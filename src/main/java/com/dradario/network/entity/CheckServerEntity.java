/*
 * Server check result using only the inherited success flag and result list.
 */
package com.dradario.network.entity;

public class CheckServerEntity extends CheckBaseEntity {
}
