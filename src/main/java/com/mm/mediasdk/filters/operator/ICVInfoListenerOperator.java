/*
 * Declares no methods, so it only marks the types that implement it.
 */
package com.mm.mediasdk.filters.operator;

public interface ICVInfoListenerOperator {
}
