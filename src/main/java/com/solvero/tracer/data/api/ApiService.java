/*
 * Empty interface; it declares no methods.
 */
package com.solvero.tracer.data.api;

public interface ApiService {
}
