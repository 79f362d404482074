/*
 * Declares an empty final class with no fields or methods.
 */
package com.mellario.cac.maopao;

public final class ResourceStub {
}
