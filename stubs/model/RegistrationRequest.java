// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** What an ItemSource registers with; the app reads none of its fields. */
public class RegistrationRequest {
}
