package org.ow2.kerneos.core.service;

/**
 * Stand-in for the host framework's type of the simple services that it loads.
 */
public interface KerneosSimpleService {
}
