/*
 * Adds no members; a value of this type has only BaseModel's fields.
 */
package com.ralsato.account.moudle;

public class ConfirmStatusModel extends BaseModel {
}
