/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.google.jetstream;

public final class JetStreamApplication_ComponentTreeDeps {
}
