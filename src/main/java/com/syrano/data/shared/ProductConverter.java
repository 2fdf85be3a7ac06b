/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package com.syrano.data.shared;

public final class ProductConverter {
}
