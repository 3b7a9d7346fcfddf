// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** One item an ItemSource lists; the app reads none of its fields. */
public class Item {
}
