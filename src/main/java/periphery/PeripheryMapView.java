package periphery;

/**
 * The view side of a hotel surroundings map; nothing is called through it.
 */
public interface PeripheryMapView {
}
