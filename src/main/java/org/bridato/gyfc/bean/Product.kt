/*
 * A product with its display name, integer price and optional specifications.
 */
package org.bridato.gyfc.bean

class Product(val name: String, val price: Int, val specifications: List<String>?)
