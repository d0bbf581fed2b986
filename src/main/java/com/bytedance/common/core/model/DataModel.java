/*
 * Declares an empty marker interface with no methods for types to implement.
 */
package com.bytedance.common.core.model;

public interface DataModel {
}
