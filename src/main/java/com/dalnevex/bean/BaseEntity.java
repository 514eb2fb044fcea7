/*
 * Empty base type with no fields or methods; TBusinessEventItem extends it.
 */
package com.dalnevex.bean;

public class BaseEntity {

}
