/*
 * Marker type for cast targets passed to DeviceListener; it declares no members.
 */
package com.js.movie.projection.entity;

public interface ProjectionDevice {
}
