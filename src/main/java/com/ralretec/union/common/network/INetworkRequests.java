/*
 * Empty interface that NetworkClient implements; it declares no methods.
 */
package com.ralretec.union.common.network;

public interface INetworkRequests {
}
