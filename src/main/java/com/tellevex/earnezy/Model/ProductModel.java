/*
 * Declares an empty model type with no fields, constructors or methods.
 */
package com.tellevex.earnezy.Model;

public class ProductModel {
}
